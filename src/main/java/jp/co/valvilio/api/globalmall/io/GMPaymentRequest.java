/*
 * Sends a payment order as a UTF-8 JSON body and turns the reply into either a GMPaymentResult or
 * a thrown VolleyError. getBody serialises the order field whole with Gson. parseResponse reads
 * status as a string, and any value other than "200" makes it throw. The thrown VolleyError
 * carries a NetworkResponse holding the reply's "payment" object, or the whole reply when that
 * object is absent.
 */
package jp.co.valvilio.api.globalmall.io;

import android.text.TextUtils;

import com.android.volley.NetworkResponse;
import com.android.volley.VolleyError;
import com.google.gson.Gson;

import java.io.UnsupportedEncodingException;

import jp.co.valvilio.api.BaseRequest;
import jp.co.valvilio.api.globalmall.io.builder.GMRequestBuilder;
import jp.co.valvilio.api.globalmall.model.GMPaymentRequestModel;
import jp.co.valvilio.api.globalmall.model.GMPaymentResult;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * GMPaymentRequest is the Request Class for Payment Request to Global Mall API
 */
public class GMPaymentRequest extends BaseRequest {

    private static final String TAG = GMPaymentRequest.class.getSimpleName();

    /**
     * API request path
     */
    private static final String PATH = "engine/api/GlobalShopping/Payment/20140901";

    /**
     * The model is serialised whole as the request body; if it is null, Gson writes the text
     * "null".
     */
    private GMPaymentRequestModel order;

    /**
     * A {@link GMRequestBuilder} subclass used to build
     * {@link GMPaymentRequest}s.
     */
    public static class Builder extends GMRequestBuilder<GMPaymentRequest.Builder> {

        private static final String ORDER = "order";
        private String token;
        private GMPaymentRequestModel order;

    }

    @Override
    protected Object parseBody(String data) throws VolleyError, JSONException {
        return parseResponse(data);
    }

    /**
     * Parses response.
     *
     * @param data JSON Data
     * @return {@link GMPaymentResult}
     * @throws VolleyError if the status is not 200
     * @throws JSONException if an error occurs
     */
    protected GMPaymentResult parseResponse(String data) throws VolleyError, JSONException {
        GMPaymentResult paymentResult = new GMPaymentResult();
        JSONObject jsObj = new JSONObject(data);
        // getString throws a JSONException when status is missing, so a reply without it never
        // reaches the error path.
        String status = jsObj.getString("status");

        if (!TextUtils.equals(status, "200")) {
            JSONObject paymentJSObj = jsObj.optJSONObject("payment");
            NetworkResponse networkResponse = null;
            if (paymentJSObj != null) {
                // The error body holds JSON text in the platform default charset, so a caller can
                // read the server's payment details from the error's response data.
                networkResponse = new NetworkResponse(paymentJSObj.toString().getBytes());
            } else {
                networkResponse = new NetworkResponse(data.getBytes());
            }
            VolleyError paymentError = new VolleyError(networkResponse);
            throw paymentError;
        }
        // The parsed object is written back to text and mapped onto GMPaymentResult, replacing the
        // empty instance created above.
        paymentResult = new Gson().fromJson(jsObj.toString(), GMPaymentResult.class);

        return paymentResult;
    }

    protected GMPaymentRequest() {
        super(null, null, null);
    }

    @Override
    public String getBodyContentType() {
        return "application/json;charset=utf-8";
    }

    @Override
    public byte[] getBody() {

        byte[] data = null;

        Gson gson = new Gson();
        String jString = gson.toJson(order);

        // UTF-8 is a charset the Java platform must support, so the null-returning catch is not
        // expected to run.
        try {
            data = jString.getBytes("utf-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
            return null;
        }
        return data;
    }

}
