/*
 * Parses the reply of the browsing-history delete endpoint. Its Builder declares keys and fields
 * for mall, item, merchant and shop identifiers plus a token. parseBody defers to
 * parseBrowseDeleteResult, which maps the server fields only when the reply's status is 200.
 */
package jp.co.valvilio.api.globalmall.io;

import com.google.gson.Gson;

import jp.co.valvilio.api.BaseRequest;
import jp.co.valvilio.api.globalmall.io.builder.GMRequestBuilder;
import jp.co.valvilio.api.globalmall.model.GMHistoryBrowseDeleteResult;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Deletes entries from a user's browsing history.
 * 
 */
public class GMHistoryBrowseDeleteRequest extends BaseRequest {

    private static final String TAG = GMHistoryBrowseDeleteRequest.class
            .getSimpleName();

    private static final String PATH = "engine/api/GlobalShopping/BrowsingHistoryDelete";

    /**
     * Builder for the browse history delete request.
     */
    public static class Builder extends GMRequestBuilder<Builder> {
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
        return parseBrowseDeleteResult(response);
    }

    /**
     * The reply must hold a status that getInt can read, or JSONException is thrown. For any other
     * status, such as 500, the empty result created first is returned instead of the server
     * fields. The reply is parsed with org.json first and then re-serialized for Gson.
     */
    public GMHistoryBrowseDeleteResult parseBrowseDeleteResult(String string)
            throws JSONException {
        GMHistoryBrowseDeleteResult result = new GMHistoryBrowseDeleteResult();
        JSONObject jsonObject = new JSONObject(string);
        if (jsonObject.getInt("status") == 200) {
            Gson gson = new Gson();
            result = gson.fromJson(jsonObject.toString(),
                    GMHistoryBrowseDeleteResult.class);
        }
        return result;
    }

    /**
     * Constructor
     */
    protected GMHistoryBrowseDeleteRequest() {
        super(null, null, null);
    }
}
