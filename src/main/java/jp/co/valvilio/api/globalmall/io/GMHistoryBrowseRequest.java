/*
 * Parses the reply of the browsing-history browse endpoint into GMHistoryBrowseResult. Its Builder
 * declares keys and fields for mall, item, merchant and shop identifiers plus a token, and only a
 * status of 200 fills the result from the body.
 */
package jp.co.valvilio.api.globalmall.io;

import com.google.gson.Gson;

import jp.co.valvilio.api.BaseRequest;
import jp.co.valvilio.api.globalmall.io.builder.GMRequestBuilder;
import jp.co.valvilio.api.globalmall.model.GMHistoryBrowseResult;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Get a browse history result for the given mall ID.
 * 
 */
public class GMHistoryBrowseRequest extends BaseRequest {

    private static final String TAG = GMHistoryBrowseRequest.class
            .getSimpleName();

    private static final String PATH = "engine/api/GlobalShopping/BrowsingHistoryBrowse";

    /**
     * Builder for the browse history request.
     */
    public static class Builder extends GMRequestBuilder<Builder> {
        /**
         * Parameter key names paired with the fields below, e.g. SHOP_URL is the key "shopUrl" for
         * shopURL.
         */
        private static final String MALL_ID = "mallId";
        private static final String ITEM_ID = "itemId";
        private static final String MERCHANT_ID = "merchantId";
        private static final String SHOP_URL = "shopUrl";
        private static final String SHOP_NAME = "shopName";
        private static final String SHOP_ID = "shopId";

        private String token;
        private String mallId;
        private String shopURL;
        private String shopName;
        private String shopId;
        private String merchantId;
        private String itemId;
    }

    @Override
    public Object parseBody(String response) throws JSONException {
        return parseBrowseResult(response);
    }

    /**
     * A missing or non-numeric status throws JSONException. For status 200 Gson maps the whole
     * re-serialized object, and for any other value, such as 401, the empty result built first is
     * returned.
     */
    public GMHistoryBrowseResult parseBrowseResult(String jsonString)
            throws JSONException {
        GMHistoryBrowseResult browseResult = new GMHistoryBrowseResult();
        JSONObject jsonObject = new JSONObject(jsonString);
        if (jsonObject.getInt("status") == 200) {
            Gson gson = new Gson();
            browseResult = gson.fromJson(jsonObject.toString(),
                    GMHistoryBrowseResult.class);
        }
        return browseResult;
    }

    /**
     * Constructor
     */
    protected GMHistoryBrowseRequest() {
        super(null, null, null);
    }
}
