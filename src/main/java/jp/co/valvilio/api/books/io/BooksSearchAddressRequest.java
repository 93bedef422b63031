package jp.co.valvilio.api.books.io;

import com.google.gson.Gson;

import jp.co.valvilio.api.BaseRequest;
import jp.co.valvilio.api.books.model.BookAddress;

/**
 * <p>
 * This class searches an address using postal code.
 * 
 */
public class BooksSearchAddressRequest extends BaseRequest {

    private static final String URL = "https://api.bookstore.example/wrapper/1.0/address/searchAddress";

    private static final String TAG = BooksSearchAddressRequest.class
            .getSimpleName();

    /**
     * Holds the parameters of a {@link BooksSearchAddressRequest}.
     */
    public static class Builder {

        private String mPostalCode;

    }

    /**
     * <p>
     * Initializes {@link BooksSearchAddressRequest}.
     */
    protected BooksSearchAddressRequest() {
        super(null, null, null);
    }

    /**
     * Declares no JSONException; malformed JSON surfaces as Gson's unchecked JsonSyntaxException.
     */
    @Override
    protected Object parseBody(String body) {
        return parseAddress(body);
    }

    /**
     * Parse response body and construct into {@link BookAddress} object.
     * 
     * @param body
     *            String of response body.
     * @return {@link BookAddress} object.
     */
    protected BookAddress parseAddress(String body) {
        Gson gson = new Gson();
        // The whole body maps to a single BookAddress, so the address fields sit at the top level
        // of the response.
        return gson.fromJson(body, BookAddress.class);
    }

}
