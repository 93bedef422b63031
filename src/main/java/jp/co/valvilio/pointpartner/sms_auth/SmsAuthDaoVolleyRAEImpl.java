/*
 * Runs each SMS auth call asynchronously. The caller's callback is split into a Volley success
 * listener and error listener, and both go into the request the client builds. The request goes on
 * the given queue, so each call returns at once and the answer arrives later through the callback.
 */
package jp.co.valvilio.pointpartner.sms_auth;

import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;

/**
 * {@link ISmsAuthDao} over Volley: each call builds the client's request and puts it on the queue.
 */
class SmsAuthDaoVolleyRAEImpl implements ISmsAuthDao {
    private final SmsAuthClient mClient;
    private final RequestQueue mQueue;

    /**
     * The client builds the requests and the queue sends them. Neither is checked for null here.
     */
    SmsAuthDaoVolleyRAEImpl(SmsAuthClient client, RequestQueue queue) {
        mClient = client;
        mQueue = queue;
    }

    @Override
    public void checkSmsAuthStatus(ISmsAuthDaoCallback callback) {
        mQueue.add(mClient.getCheckStatusRequest(listener(callback), errorListener(callback)));
    }

    @Override
    public void requestSmsAuthCode(String phoneNumber, ISmsAuthDaoCallback callback) {
        mQueue.add(mClient.getRequestCodeRequest(listener(callback), errorListener(callback), phoneNumber));
    }

    @Override
    public void verifySmsAuthCode(String code, ISmsAuthDaoCallback callback) {
        mQueue.add(mClient.getVerifyCodeRequest(listener(callback), errorListener(callback), code));
    }

    /**
     * A new listener is made for each call, so each request reports to its own callback. The
     * parsed DTO is passed on unchanged.
     */
    private static Response.Listener<SmsAuthDto> listener(final ISmsAuthDaoCallback callback) {
        return new Response.Listener<SmsAuthDto>() {
            @Override
            public void onResponse(SmsAuthDto response) {
                callback.onSuccess(response);
            }
        };
    }

    /**
     * Every Volley failure, network or server, reaches the callback's onError as it is.
     */
    private static Response.ErrorListener errorListener(final ISmsAuthDaoCallback callback) {
        return new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                callback.onError(error);
            }
        };
    }
}
