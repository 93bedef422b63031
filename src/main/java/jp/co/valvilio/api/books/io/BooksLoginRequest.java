package jp.co.valvilio.api.books.io;

import com.android.volley.AuthFailureError;
import com.android.volley.ServerError;
import com.android.volley.VolleyError;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import jp.co.valvilio.api.BaseRequest;
import jp.co.valvilio.api.books.model.BookSession;

/**
 * <p>
 * This class authenticates a user.
 * 
 */
public class BooksLoginRequest extends BaseRequest {

    private static final String URL = "https://api.bookstore.example/wrapper/1.0/auth/authUser/";

    private static final String TAG = BooksLoginRequest.class.getSimpleName();

    /**
     * <p>
     * Initializes {@link BooksLoginRequest}.
     */
    protected BooksLoginRequest() {
        super(null, null, null);
    }

    /**
     * Declares no JSONException, so a malformed body surfaces as Gson's unchecked
     * JsonSyntaxException instead.
     */
    @Override
    protected Object parseBody(String body) {
        return parseSession(body);
    }

    /**
     * Parse response body and construct into {@link BookSession} object.
     * 
     * @param body
     *            String of response body.
     * @return {@link BookSession} object.
     */
    protected BookSession parseSession(String body) {
        // A GsonBuilder with no options set creates the same configuration as a plain new Gson().
        GsonBuilder gsonBuilder = new GsonBuilder();
        Gson gson = gsonBuilder.create();
        return gson.fromJson(body, BookSession.class);
    }

    /**
     * Only a ServerError that carries a response with status 400 to 499 inclusive is converted.
     * Every other error, including one with no networkResponse, is returned unchanged.
     */
    @Override
    protected VolleyError parseNetworkError(VolleyError volleyError) {
        VolleyError e = volleyError;

        // Client errors (4xx) from the server mean the credentials were rejected
        if (e instanceof ServerError && e.networkResponse != null
                && e.networkResponse.statusCode >= 400
                && e.networkResponse.statusCode <= 499) {

            // The replacement error keeps the original network response, so the status code and
            // body stay available.
            e = new AuthFailureError(e.networkResponse);
        }

        return e;
    }

    /**
     * Holds the parameters of a {@link BooksLoginRequest}.
     */
    public static class Builder {

        private String mPassword;
        private String mUsername;
    }

}
