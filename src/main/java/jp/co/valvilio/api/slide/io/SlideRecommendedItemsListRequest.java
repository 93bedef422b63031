/*
 * Parses a paged recommended-items reply into a SlideRecommendedItemsListResult. The body must
 * parse as a JSON object, pass the shared validator and contain results before Gson maps it. The
 * page context that SlideAbstractPagableListRequest builds from the X-SlideAPI paging headers is
 * then attached. The Builder holds the token, offset and limit plus their bounds.
 */
package jp.co.valvilio.api.slide.io;

import com.android.volley.VolleyError;
import com.google.gson.Gson;

import jp.co.valvilio.api.common.io.TokenableRequest;
import jp.co.valvilio.api.slide.model.SlideRecommendedItemsListResult;
import jp.co.valvilio.api.slide.util.SlideJsonUtils;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * This class requests a list of recommended items.
 */
public class SlideRecommendedItemsListRequest extends SlideAbstractPagableListRequest
        implements TokenableRequest {

    /**
     * Return type is Object because the paged base class is extended raw.
     */
    @Override
    protected Object parseBody(String jsonBody) throws VolleyError, JSONException {
        return parseRecommendedItemsListResult(jsonBody);
    }

    protected SlideRecommendedItemsListResult parseRecommendedItemsListResult(String jsonBody)
            throws VolleyError, JSONException {
        Gson gson = new Gson();
        JSONObject jsonObj = new JSONObject(jsonBody);
        {
            // The shared validator is applied before the results check.
            SlideJsonUtils.validateJson(jsonObj);
            if (!jsonObj.has("results")) {
                // The message differs from the other requests' "Invalid response format", so code
                // matching on the message sees different text here.
                throw new VolleyError("Malformed response");
            }
        }
        SlideRecommendedItemsListResult recommendedItemsListResult = gson
                .fromJson(jsonBody, SlideRecommendedItemsListResult.class);
        // Attaches the base class's page context object itself, so header-derived paging values
        // travel with the items.
        recommendedItemsListResult.setPageContext(getPageContext());
        return recommendedItemsListResult;
    }

    public static class Builder {
        private String accessToken;
        private Integer offset;
        private Integer limit;
        /**
         * Bounds stored with the builder: offsets up to 99999 and at most 100 items per page.
         */
        public static final int MAX_OFFSET = 99999;
        public static final int MAX_RESULTS = 100;
    }
}
