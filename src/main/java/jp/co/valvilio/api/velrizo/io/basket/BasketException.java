/*
 * A VolleyError that keeps the service's resultCode next to its resultMessage; parseResponse
 * throws it whenever resultCode is not "0".
 */
package jp.co.valvilio.api.velrizo.io.basket;

import com.android.volley.VolleyError;

public class BasketException extends VolleyError {

    private String mExceptionCode;

    public BasketException(String exceptionCode, String message) {
        super(message);

        mExceptionCode = exceptionCode;
    }
}
