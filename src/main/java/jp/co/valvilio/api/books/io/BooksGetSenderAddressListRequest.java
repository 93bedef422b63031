package jp.co.valvilio.api.books.io;

import com.google.gson.Gson;

import java.util.List;

import jp.co.valvilio.api.BaseRequest;
import jp.co.valvilio.api.books.model.BookAddress;
import jp.co.valvilio.api.books.util.BookJsonUtils;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * <p>
 * This class retrieves registered address list of a user.
 * 
 */
public class BooksGetSenderAddressListRequest extends BaseRequest {

    private static final String URL = "https://api.bookstore.example/wrapper/1.0/sender/getSenderAddressList";

    private static final String TAG = BooksGetSenderAddressListRequest.class
            .getSimpleName();

    /**
     * <p>
     * Initializes {@link BooksGetSenderAddressListRequest}.
     */
    protected BooksGetSenderAddressListRequest() {
        super(null, null, null);
    }

    /**
     * Any JSONException from a malformed body passes straight through this override to the caller.
     */
    @Override
    protected Object parseBody(String body) throws JSONException {
        return parseAddressList(body);
    }

    /**
     * Parse response body and construct into list of {@link BookAddress}
     * objects.
     * 
     * @param body
     *            String of response body.
     * @return {@link List} of {@link BookAddress} objects.
     * @throws JSONException
     *             If the body cannot be parsed.
     */
    protected List<BookAddress> parseAddressList(String body)
            throws JSONException {

        List<BookAddress> addresses = null;

        // org.json throws JSONException here when the body is not a JSON object, before any list
        // is built.
        JSONObject jsonBody = new JSONObject(body);
        Gson gson = new Gson();

        // Addresses are read under the outer key "addresses" with each entry under "address"; both
        // keys have to match the response layout.
        addresses = BookJsonUtils.parseJsonToList(jsonBody, gson, "addresses", "address",
                BookAddress.class);

        return addresses;
    }

    /**
     * Holds the parameters of a {@link BooksGetSenderAddressListRequest}.
     */
    public static class Builder {

        private String mStepKey;
    }

}
