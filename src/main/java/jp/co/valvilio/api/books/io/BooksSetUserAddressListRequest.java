package jp.co.valvilio.api.books.io;

import com.google.gson.Gson;

import jp.co.valvilio.api.BaseRequest;
import jp.co.valvilio.api.books.model.BookResponseStatus;

/**
 * <p>
 * This class sets address to deliver to.
 * 
 */
public class BooksSetUserAddressListRequest extends BaseRequest {

    private static final String URL = "https://api.bookstore.example/wrapper/1.0/sender/setSenderAddress";

    private static final String TAG = BooksSetUserAddressListRequest.class
            .getSimpleName();

    /**
     * Holds the parameters of a {@link BooksSetUserAddressListRequest}.
     */
    public static class Builder {

        private String mStepKey;
        /**
         * The contact id is stored as a String alongside the step key.
         */
        private String mContactId;

    }

    /**
     * <p>
     * Initializes {@link BooksSetUserAddressListRequest}.
     */
    protected BooksSetUserAddressListRequest() {
        super(null, null, null);
    }

    /**
     * Declares no JSONException; malformed JSON surfaces as Gson's unchecked JsonSyntaxException.
     */
    @Override
    protected Object parseBody(String body) {
        return parseSenderAddressStatus(body);
    }

    /**
     * Parse response body and construct into {@link BookResponseStatus} object.
     * 
     * @param body
     *            String of response body.
     * @return {@link BookResponseStatus} object.
     */
    protected BookResponseStatus parseSenderAddressStatus(String body) {
        Gson gson = new Gson();
        // The response is read only as a BookResponseStatus, so no address data reaches the
        // caller.
        return gson.fromJson(body, BookResponseStatus.class);
    }

}
