/*
 * Runs each request through the stock Volley network, then scans the answer's headers for
 * Set-Cookie lines. It returns the answer wrapped with the cookies it found, so every response
 * this network returns is a NetworkResponseWithCookies.
 */
package jp.co.valvilio.api.common;

import com.android.volley.Header;
import com.android.volley.NetworkResponse;
import com.android.volley.Request;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.BaseHttpStack;
import com.android.volley.toolbox.BasicNetwork;

import java.util.ArrayList;
import java.util.List;

import jp.co.valvilio.api.common.model.Cookie;

/**
 * A Volley network that hands a {@link jp.co.valvilio.api.common.io.CookieableRequest} the cookies
 * of the response's Set-Cookie headers as a {@link NetworkResponseWithCookies}.
 */
public class ExtendedNetwork extends BasicNetwork {

    public ExtendedNetwork(BaseHttpStack stack) {
        super(stack);
    }

    @Override
    public NetworkResponse performRequest(Request<?> request) throws VolleyError {
        NetworkResponse response = super.performRequest(request);
        List<Cookie> cookies = new ArrayList<>();
        // With no header list the cookie list stays empty, but the answer is still wrapped.
        if (response.allHeaders != null) {
            for (Header header : response.allHeaders) {
                if (!"Set-Cookie".equalsIgnoreCase(header.getName())) {
                    continue;
                }
                // Only the name=value pair before the first ';' counts; attributes such as Path
                // are dropped. "sid=abc; Path=/" gives the pair "sid=abc".
                String pair = header.getValue().split(";", 2)[0];
                int eq = pair.indexOf('=');
                // A pair with no '=' or with an empty name ("flag", "=x") adds nothing. An empty
                // value is kept: "a=" gives name "a" and value "".
                if (eq > 0) {
                    cookies.add(new Cookie(pair.substring(0, eq).trim(), pair.substring(eq + 1).trim()));
                }
            }
        }
        return new NetworkResponseWithCookies(response, cookies);
    }
}
