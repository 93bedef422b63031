/*
 * Parses the feed list returned from AZURE_DOMAIN + URL_AZ_FEED_ITEMS. parseBody delegates to
 * parseFeedItems, which reads a JSON array into R3FeedItem objects and converts Date fields with
 * UtcDateTypeAdapter.
 */
package jp.co.valvilio.api.r360.io;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;

import java.util.Date;
import java.util.List;

import jp.co.valvilio.api.BaseRequest;
import jp.co.valvilio.api.r360.R3Config;
import jp.co.valvilio.api.r360.model.R3FeedItem;
import jp.co.valvilio.api.r360.util.UtcDateTypeAdapter;

public class R3FeedListRequest extends BaseRequest {

    private static final String URL = R3Config.AZURE_DOMAIN + R3Config.URL_AZ_FEED_ITEMS;

    public static class Builder {

        private String mLocation;
        private long mServiceId;
        private String mUserId;
        private int mPage;
        private int mHits;
        private Boolean mFakeFlag;

    }

    @Override
    protected Object parseBody(String body) {
        return parseFeedItems(body);
    }

    /**
     * Parse JSON into a list of feed items
     *
     * @param body a JSON string
     * @return a list of R3FeedItem
     */
    protected List<R3FeedItem> parseFeedItems(String body) {
        Gson gson = new GsonBuilder()
                .registerTypeAdapter(Date.class, new UtcDateTypeAdapter())
                .create();
        // Gson returns null, not an empty list, when the body is empty. Callers of parseBody
        // therefore need to handle a null result.
        return gson.fromJson(body, new TypeToken<List<R3FeedItem>>() { }.getType());
    }

    protected R3FeedListRequest() {
        super(null, null, null);
    }
}
