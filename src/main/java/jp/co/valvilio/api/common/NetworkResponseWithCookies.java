/*
 * Copies a Volley response's status, body, not-modified flag, time and headers, and adds the
 * cookie list that ExtendedNetwork parsed from its Set-Cookie headers.
 */
package jp.co.valvilio.api.common;

import com.android.volley.NetworkResponse;

import java.util.List;

import jp.co.valvilio.api.common.model.Cookie;

/**
 * A network response that also carries the cookies its Set-Cookie headers set.
 */
public class NetworkResponseWithCookies extends NetworkResponse {

    private final List<Cookie> mCookies;

    public NetworkResponseWithCookies(NetworkResponse response, List<Cookie> cookies) {
        super(response.statusCode, response.data, response.notModified, response.networkTimeMs,
                response.allHeaders);
        // The list is kept as passed in, not copied.
        mCookies = cookies;
    }

    public List<Cookie> getCookies() {
        return mCookies;
    }
}
