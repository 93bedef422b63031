package jp.co.valvilio.api.books.io;

import com.google.gson.Gson;

import jp.co.valvilio.api.BaseRequest;
import jp.co.valvilio.api.books.model.BookPayment;

/**
 * <p>
 * This class sets a payment method.
 * 
 */
public class BooksSetPaymentRequest extends BaseRequest {

    private static final String URL = "https://api.bookstore.example/wrapper/1.0/payment/setPayment";

    private static final String TAG = BooksSetPaymentRequest.class
            .getSimpleName();

    /**
     * Holds the parameters of a {@link BooksSetPaymentRequest}.
     */
    public static class Builder {

        private String mStepKey;
        private String mPaymentId;
        private String mMethodId;
        private String mShopId;
        private String mBrandId;
        private String mCardId;
        private Boolean mLimitFlag;

    }

    /**
     * <p>
     * Initializes {@link BooksSetPaymentRequest}.
     */
    protected BooksSetPaymentRequest() {
        super(null, null, null);
    }

    /**
     * Declares no JSONException; malformed JSON surfaces as Gson's unchecked JsonSyntaxException.
     */
    @Override
    protected Object parseBody(String body) {
        return parsePaymentResult(body);
    }

    /**
     * Parse response body and construct into {@link BookPayment} object.
     * 
     * @param body
     *            String of response body.
     * @return {@link BookPayment} object.
     */
    protected BookPayment parsePaymentResult(String body) {
        Gson gson = new Gson();
        // Unlike the other set requests, this response maps to BookPayment rather than
        // BookResponseStatus.
        return gson.fromJson(body, BookPayment.class);
    }

}
