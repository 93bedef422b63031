package jp.co.valvilio.api.books.io;

import com.google.gson.Gson;

import jp.co.valvilio.api.BaseRequest;
import jp.co.valvilio.api.books.model.BookResponseStatus;

/**
 * <p>
 * This class sets a delivery service.
 * 
 */
public class BooksSetDeliveryRequest extends BaseRequest {

    private static final String URL = "https://api.bookstore.example/wrapper/1.0/delivery/setDelivery";

    private static final String TAG = BooksSetDeliveryRequest.class
            .getSimpleName();

    /**
     * Holds the parameters of a {@link BooksSetDeliveryRequest}.
     */
    public static class Builder {

        private String mStepKey;
        private String mDeliveryId;
        /**
         * A Boolean rather than boolean, so the flag can stay null as well as true or false.
         */
        private Boolean mLimitFlag;

    }

    /**
     * <p>
     * Initializes {@link BooksSetDeliveryRequest}.
     */
    protected BooksSetDeliveryRequest() {
        super(null, null, null);
    }

    /**
     * Declares no JSONException; malformed JSON surfaces as Gson's unchecked JsonSyntaxException.
     */
    @Override
    protected Object parseBody(String body) {
        return parseDeliveryStatus(body);
    }

    /**
     * Parse response body and construct into {@link BookResponseStatus} object.
     * 
     * @param body
     *            String of response body.
     * @return {@link BookResponseStatus} object.
     */
    protected BookResponseStatus parseDeliveryStatus(String body) {
        Gson gson = new Gson();
        // The response is read only as a BookResponseStatus, so no delivery details reach the
        // caller.
        return gson.fromJson(body, BookResponseStatus.class);
    }

}
