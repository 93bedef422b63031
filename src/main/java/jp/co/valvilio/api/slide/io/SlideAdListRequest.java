/*
 * Parses a paged ad list reply into a SlideAdListResult. The body is read into a JSONObject,
 * passed through the shared JSON validator and must hold a results key before Gson maps it. The
 * page context that SlideAbstractPagableListRequest fills from the X-SlideAPI paging headers is
 * then attached to the result, so paging numbers come from headers and the item data from the
 * body.
 */
package jp.co.valvilio.api.slide.io;

import com.android.volley.VolleyError;
import com.google.gson.Gson;

import jp.co.valvilio.api.common.io.TokenableRequest;
import jp.co.valvilio.api.slide.model.SlideAdListResult;
import jp.co.valvilio.api.slide.model.type.AdCategory;
import jp.co.valvilio.api.slide.util.SlideJsonUtils;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * This class requests a list of ad items.
 */
public class SlideAdListRequest extends SlideAbstractPagableListRequest implements TokenableRequest {

    /**
     * Declared as returning Object because the paged base class is extended as a raw type; callers
     * receive the SlideAdListResult built below.
     */
    @Override
    protected Object parseBody(String jsonBody) throws VolleyError, JSONException {
        return parseAdListResult(jsonBody);
    }

    protected SlideAdListResult parseAdListResult(String jsonBody)
            throws VolleyError, JSONException {
        Gson gson = new Gson();
        // Throws JSONException when the text is not a JSON object, before any validation runs.
        JSONObject jsonObj = new JSONObject(jsonBody);
        {
            //Json validation
            SlideJsonUtils.validateJson(jsonObj);
            // The has check only looks for the key, so a reply whose results value is JSON null
            // still gets through to Gson.
            if (!jsonObj.has("results")) {
                throw new VolleyError("Invalid response format");
            }
        }
        SlideAdListResult adListResult = gson.fromJson(jsonBody, SlideAdListResult.class);
        // Hands over the base class's own page context object rather than a copy, so the result
        // sees whatever values the headers set.
        adListResult.setPageContext(getPageContext());
        return adListResult;
    }

    public static class Builder {
        private String accessToken;
        private Long timeStamp;
        private AdCategory category;
        private Integer offset;
        private Integer limit;
        /**
         * Bounds kept beside the builder fields: an offset of at most 99999 and at most 100
         * results per page.
         */
        public static final int MAX_OFFSET = 99999;
        public static final int MAX_RESULTS = 100;
    }
}
