package jp.co.valvilio.api.books.io;

import com.google.gson.Gson;

import java.util.List;

import jp.co.valvilio.api.BaseRequest;
import jp.co.valvilio.api.books.model.BookStore;
import jp.co.valvilio.api.books.model.BookStoreSearchResult;
import jp.co.valvilio.api.books.util.BookJsonUtils;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * <p>
 * This class searches convenience stores to deliver to.
 * 
 */
public class BooksSearchConvenienceStoresRequest extends BaseRequest {
    private static final String URL = "https://api.bookstore.example/wrapper/1.0/cstore/searchCStore";
    private static final String TAG = BooksSearchConvenienceStoresRequest.class
            .getSimpleName();

    /**
     * Enum for search method in convenience store search.
     * 
     */
    public enum SearchMethod {
        /** Search by Postal code */
        BY_POSTAL("1"),
        /** Search by Address */
        BY_ADDRESS("2");

        /**
         * The codes "1" and "2" are sent as strings, and the chosen method decides which location
         * fields apply.
         */
        final String tag;

        SearchMethod(String tag) {
            this.tag = tag;
        }

        public String getTag() {
            return tag;
        }
    }

    /**
     * Holds the parameters of a {@link BooksSearchConvenienceStoresRequest}.
     */
    public static class Builder {
        private String mPostalCode;
        private String mState;
        private String mCity;
        private String mStreet;
        /**
         * These counts are boxed, so unset values stay null and can be told apart from 0.
         */
        private Integer mWithinSphere;
        private Integer mHits;
        private Integer mPage;
        private SearchMethod mSearchMethod;
        private String mStepKey;
    }

    /**
     * <p>
     * Initializes {@link BooksSearchConvenienceStoresRequest}.
     */
    protected BooksSearchConvenienceStoresRequest() {
        super(null, null, null);
    }

    @Override
    protected Object parseBody(String body) throws JSONException {
        return parseStoreSearchResult(body);
    }

    /**
     * Parse response body and construct into {@link BookStoreSearchResult}
     * object.
     * 
     * @param body
     *            String of response body.
     * @return {@link BookStoreSearchResult} object.
     * @throws JSONException
     *             If the body cannot be parsed.
     */
    protected BookStoreSearchResult parseStoreSearchResult(String body)
            throws JSONException {
        Gson gson = new Gson();
        // Gson fills the top-level result fields first. The store list is then parsed separately
        // from the same body.
        BookStoreSearchResult result = gson.fromJson(body,
                BookStoreSearchResult.class);

        JSONObject jsonBody = new JSONObject(body);
        // The null inner key differs from the address, review and cart parses, which name a
        // wrapper for each entry.
        List<BookStore> stores = BookJsonUtils.parseJsonToList(jsonBody, gson, "stores",
                null, BookStore.class);

        // Must come after the Gson pass, so the result holds the list built by parseJsonToList.
        result.setStores(stores);

        return result;
    }

}
