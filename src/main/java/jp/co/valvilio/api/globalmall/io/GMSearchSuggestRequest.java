package jp.co.valvilio.api.globalmall.io;

import com.google.gson.Gson;
import com.google.gson.JsonArray;

import java.util.ArrayList;
import java.util.Arrays;

import jp.co.valvilio.api.BaseRequest;
import jp.co.valvilio.api.globalmall.Config;
import jp.co.valvilio.api.globalmall.model.GMSearchSuggestResult;

/**
 * GMSearchSuggestRequest is the Request Class for Item Search Request to ADS API
 */
public class GMSearchSuggestRequest extends BaseRequest {
	private static final String TAG = GMSearchSuggestRequest.class.getSimpleName();
    /** API request base URL */
    private static final String BASE_URL = Config.RAE_DOMAIN_SUGGEST + "suggest";

    /**
     * Builder for {@link GMSearchSuggestRequest}s.
     */
    public static class Builder {
        private static final String Q = "q";
        private static final String SID = "sid";
        private static final String CL = "cl";
        private static final String RID = "rid";
        private static final String OE = "oe";
        private static final String OF = "of";
        private static final String CB = "cb";

        private String q;
        private String sid;
        private String cl;
        private String rid;
    }

    @Override
    public Object parseBody(String data) {
        return parseResponse(data);
    }

    /**
     * Takes the first array after the first comma of the response as the
     * suggested keywords.
     */
    public GMSearchSuggestResult parseResponse(String data) {
        if (data != null) {
            // Parses the outer array (from the first '[' to the last ']') and takes its second element.
            // For ["ab",["abc","abd"]] this gives ["abc","abd"].
            JsonArray response = new Gson().fromJson(data.substring(data.indexOf("["), data.lastIndexOf("]") + 1), JsonArray.class);
            String suggestKeywordStr = response.get(1).toString();
            String[] suggestWords = new Gson().fromJson(suggestKeywordStr, String[].class);
            return new GMSearchSuggestResult(new ArrayList<String>(Arrays.asList(suggestWords)));
        } else {
            // A null response gives a null result rather than an empty list.
            return null;
        }
    }

    protected GMSearchSuggestRequest() {
        super(null, null, null);
    }
}
