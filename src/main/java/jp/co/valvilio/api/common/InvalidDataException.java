package jp.co.valvilio.api.common;

import com.android.volley.VolleyError;

/**
 * The server answered with data that lacks what the model needs.
 */
public class InvalidDataException extends VolleyError {

    public InvalidDataException(String message) {
        super(message);
    }
}
