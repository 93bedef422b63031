/*
 * Signs a user in and returns a GMWebSession built from the response cookies rather than from the
 * body. onResponseReceived needs a NetworkResponseWithCookies. It wraps the cookies in a session,
 * fails with AuthFailureError when no "rll" cookie is present, and stores the session in mResult
 * before handing on to the superclass. parseBody only returns that stored session. deliverError
 * treats a 302 status as success: it runs the same cookie checks on the error's response and
 * delivers mResult.
 */
package jp.co.valvilio.api.globalmall.io;

import android.net.Uri;

import com.android.volley.AuthFailureError;
import com.android.volley.NetworkResponse;
import com.android.volley.VolleyError;

import jp.co.valvilio.api.BaseRequest;
import jp.co.valvilio.api.common.ExtendedNetwork;
import jp.co.valvilio.api.common.NetworkResponseWithCookies;
import jp.co.valvilio.api.common.io.CookieableRequest;
import jp.co.valvilio.api.globalmall.io.builder.GMRequestBuilder;
import jp.co.valvilio.api.globalmall.model.GMWebSession;

public class GMWebLoginRequest extends BaseRequest implements CookieableRequest {

    private static final String TAG = GMCreateRakutenIDRequest.class.getSimpleName();

    private static final String PATH = "member/signin/native";

    private static final String KEY_USERNAME = "username";
    private static final String KEY_PASSWORD = "password";
    private static final String KEY_DOMAIN = "domain";
    private static final String KEY_SERVICE_ID = "service_id";

    /**
     * Shared between onResponseReceived and parseSession. It stays null until a response with an
     * rll cookie has been handled.
     */
    private GMWebSession mResult;

    @Override
    protected Object parseBody(String body) {
        return parseSession(body);
    }

    protected GMWebSession parseSession(final String body) {
        //everything has been prepared in onResponseReceived
        return mResult;
    }

    @Override
    protected void onResponseReceived(NetworkResponse response) throws VolleyError {

        // A plain NetworkResponse has no cookie list, so the request fails unless the response
        // came through the network layer named in the message.
        if (response instanceof NetworkResponseWithCookies) {

            final GMWebSession session = new GMWebSession(((NetworkResponseWithCookies) response).getCookies());

            if (session.findCookie("rll") == null) {
                throw new AuthFailureError("rll cookie not set");
            }

            // Assigned only after the rll check passes, so mResult never holds a session that
            // lacks that cookie.
            mResult = session;

        } else {
            throw new VolleyError("Header information not available! Make sure to execute via " + ExtendedNetwork.class.getCanonicalName());
        }

        super.onResponseReceived(response);
    }

    @Override
    public void deliverError(VolleyError error) {

        //check if actually it is 302
        final NetworkResponse networkResponse = error.networkResponse;
        // Volley reports a 302 as an error. With an rll cookie, onResponseReceived fills mResult
        // and the session is delivered as a normal response. Without it, the AuthFailureError
        // thrown there is delivered in place of the original error.
        if (networkResponse != null && networkResponse.statusCode == 302) {

            //handle the redirect response like a regular one
            try {

                onResponseReceived(error.networkResponse);

                deliverResponse(mResult);
            } catch (VolleyError e) {
                e.printStackTrace();

                super.deliverError(e);
            }
        } else {
            super.deliverError(error);
        }
    }

    /**
     * Passes null for every BaseRequest argument.
     */
    protected GMWebLoginRequest() {
        super(null, null, null);
    }

    public static class Builder extends GMRequestBuilder<Builder> {

        private Uri domain;
        private String username;
        private String password;
    }
}
