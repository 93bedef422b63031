package jp.co.valvilio.api.books.io;

import com.google.gson.Gson;

import jp.co.valvilio.api.BaseRequest;
import jp.co.valvilio.api.books.model.BookResponseStatus;

/**
 * <p>
 * This class sets a convenience store to deliver to.
 * 
 */
public class BooksSetConvenienceStoreRequest extends BaseRequest {

    private static final String URL = "https://api.bookstore.example/wrapper/1.0/cstore/setCStore";

    private static final String TAG = BooksSetConvenienceStoreRequest.class
            .getSimpleName();

    /**
     * Holds the parameters of a {@link BooksSetConvenienceStoreRequest}.
     */
    public static class Builder {

        private String mStepKey;
        /**
         * The store index is held as a String, not a number.
         */
        private String mConvenienceStoreIndex;

    }

    /**
     * <p>
     * Initializes {@link BooksSetConvenienceStoreRequest}.
     */
    protected BooksSetConvenienceStoreRequest() {
        super(null, null, null);
    }

    /**
     * Declares no JSONException; malformed JSON surfaces as Gson's unchecked JsonSyntaxException.
     */
    @Override
    protected Object parseBody(String body) {
        return parseConvenienceStoreStatus(body);
    }

    /**
     * Parse response body and construct into {@link BookResponseStatus} object.
     * 
     * @param body
     *            String of response body.
     * @return {@link BookResponseStatus} object.
     */
    protected BookResponseStatus parseConvenienceStoreStatus(String body) {
        Gson gson = new Gson();
        // The response is read only as a BookResponseStatus, so no store data from it reaches the
        // caller.
        return gson.fromJson(body, BookResponseStatus.class);
    }

}
