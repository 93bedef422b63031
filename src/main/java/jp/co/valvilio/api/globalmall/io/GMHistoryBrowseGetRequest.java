/*
 * Parses the browsing-history reply for a mall into GMHistoryBrowseGetResult. The Builder carries
 * only a token and a mall ID.
 */
package jp.co.valvilio.api.globalmall.io;

import com.google.gson.Gson;

import jp.co.valvilio.api.BaseRequest;
import jp.co.valvilio.api.globalmall.io.builder.GMRequestBuilder;
import jp.co.valvilio.api.globalmall.model.GMHistoryBrowseGetResult;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Gets a browsing history result for the given mall ID.
 * 
 */
public class GMHistoryBrowseGetRequest extends BaseRequest {

    private static final String TAG = GMHistoryBrowseGetRequest.class
            .getSimpleName();

    private static final String PATH = "engine/api/GlobalShopping/BrowsingHistoryGet";

    /**
     * Builder for the get browse history request.
     */
    public static class Builder extends GMRequestBuilder<Builder> {
        private static final String MALL_ID = "mallId";

        private String token;
        private String mallId;
    }

    @Override
    public Object parseBody(String response) throws JSONException {
        return parseBrowseGetResult(response);
    }

    /**
     * getInt throws JSONException when status is missing or not numeric. Only status 200 maps the
     * body onto the result, while any other value, e.g. 403, returns the empty instance built
     * first.
     */
    public GMHistoryBrowseGetResult parseBrowseGetResult(String string)
            throws JSONException {
        GMHistoryBrowseGetResult browseGetResult = new GMHistoryBrowseGetResult();
        JSONObject jsonObject = new JSONObject(string);
        if (jsonObject.getInt("status") == 200) {
            Gson gson = new Gson();
            browseGetResult = gson.fromJson(jsonObject.toString(),
                    GMHistoryBrowseGetResult.class);
        }
        return browseGetResult;
    }

    /**
     * Constructor
     */
    protected GMHistoryBrowseGetRequest() {
        super(null, null, null);
    }
}
