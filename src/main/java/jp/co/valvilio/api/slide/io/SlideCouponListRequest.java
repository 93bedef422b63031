/*
 * Parses a paged coupon list reply into a SlideCouponListResult. The JSON is checked in three
 * steps: it must parse as an object, pass the shared validator and contain results, and only then
 * does Gson map it. The result then receives the page context that SlideAbstractPagableListRequest
 * filled from the X-SlideAPI paging headers, and the Builder holds the token, coupon type, offset
 * and limit.
 */
package jp.co.valvilio.api.slide.io;

import com.android.volley.VolleyError;
import com.google.gson.Gson;

import jp.co.valvilio.api.common.io.TokenableRequest;
import jp.co.valvilio.api.slide.model.SlideCouponListResult;
import jp.co.valvilio.api.slide.model.type.CouponType;
import jp.co.valvilio.api.slide.util.SlideJsonUtils;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * This class requests a list of coupons.
 */
public class SlideCouponListRequest extends SlideAbstractPagableListRequest
        implements TokenableRequest {

    /**
     * Returns Object because the paged base class is used as a raw type.
     */
    @Override
    protected Object parseBody(String jsonBody) throws VolleyError, JSONException {
        return parseCouponListResult(jsonBody);
    }

    protected SlideCouponListResult parseCouponListResult(String jsonBody)
            throws VolleyError, JSONException {
        Gson gson = new Gson();
        JSONObject jsonObj = new JSONObject(jsonBody);
        {
            //Json validation
            SlideJsonUtils.validateJson(jsonObj);
            // A results key whose value is JSON null still counts as present here.
            if (!jsonObj.has("results")) {
                throw new VolleyError("Invalid response format");
            }
        }
        SlideCouponListResult couponListResult = gson.fromJson(jsonBody, SlideCouponListResult.class);
        // The base class's page context object is attached as is, carrying total, per-page, offset
        // and limit values taken from headers.
        couponListResult.setPageContext(getPageContext());
        return couponListResult;
    }

    public static class Builder {
        private String accessToken;
        private CouponType type;
        private Integer offset;
        private Integer limit;
        /**
         * Bounds stored with the builder: offsets up to 99999 and at most 100 coupons per page.
         */
        public static final int MAX_OFFSET = 99999;
        public static final int MAX_RESULTS = 100;
    }
}
