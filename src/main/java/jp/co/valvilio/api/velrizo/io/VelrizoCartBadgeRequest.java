/*
 * Reads the cart item count from a JSON reply, which parseCount returns as an Integer. The reply
 * must carry "status" 100; otherwise its status and message are reported in a VolleyError. The
 * Builder holds a cookie string.
 */
package jp.co.valvilio.api.velrizo.io;

import com.android.volley.VolleyError;

import jp.co.valvilio.api.BaseRequest;
import jp.co.valvilio.api.common.io.TokenableRequest;

import org.json.JSONException;
import org.json.JSONObject;

public class VelrizoCartBadgeRequest extends BaseRequest implements TokenableRequest {

    private static final String SID = "2000";

    private static final String BASE_URL = "https://cart-api.mall.example/rms/mall/cart/count/all/json/";

    private static final String REFERER = "http://www.mall.example/";

    /**
     * Builder for VelrizoCartBadgeRequests
     */
    public static class Builder {
        private String mCookie;
    }

    @Override
    protected Object parseBody(final String response) throws VolleyError, JSONException {
        return parseCount(response);
    }

    protected Integer parseCount(final String response)
            throws VolleyError, JSONException {

        JSONObject jsonObject = new JSONObject(response);

        // For any status other than 100, the error text is built from "status" and "message". If
        // "message" is absent, getString throws JSONException instead of the VolleyError.
        if (jsonObject.getInt("status") != 100)
            throw new VolleyError("Error code:" + jsonObject.getInt("status") + " Error message:" + jsonObject.getString("message"));

        // Reaching this line means status was 100. A missing or non-numeric "count" still throws
        // JSONException.
        return jsonObject.getInt("count");
    }

    protected VelrizoCartBadgeRequest() {
        super(null, null, null);
    }
}
