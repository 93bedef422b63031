package jp.co.valvilio.api.susumeru.io;

import com.google.gson.Gson;

import jp.co.valvilio.api.BaseRequest;
import jp.co.valvilio.api.common.io.RaeRequestBuilder;
import jp.co.valvilio.api.common.io.TokenableRequest;
import jp.co.valvilio.api.susumeru.model.PostToSns;
import jp.co.valvilio.api.susumeru.model.Service;

/**
 * Request class to Post on sns from the user's account
 */
public class PostToSnsRequest extends BaseRequest implements TokenableRequest {
    private static final String TAG = PostToSnsRequest.class.getSimpleName();
    private static final String RAE_URL = "engine/api/Susumeru/Post/";

    protected PostToSnsRequest() {
        super(null, null, null);
    }

    /**
     * Sends the generic hook on to parse(), so the Object returned is a PostToSns.
     */
    @Override
    public Object parseBody(String jsonString) {
        return parse(jsonString);
    }

    /**
     * Convert JSON from the API to matching POJO.
     *
     * @param jsonString input JSON for parsing
     * @return fully formed POJO from the API
     */
    public PostToSns parse(String jsonString) {
        // PostToSns has no no-arg constructor, so Gson builds it without running a constructor and
        // fields not in the JSON stay 0 or null.
        final Gson gson = new Gson();
        return gson.fromJson(jsonString, PostToSns.class);
    }

    /**
     * Besides the token and service, this holds the shared link, title, comment and image URL.
     */
    public static class Builder extends RaeRequestBuilder<Builder> {
        private String mAccessToken;
        private Service mService;
        private String mShareUrl;
        private String mTitle;
        private String mComment;
        private String mImageUrl;
    }
}
