package jp.co.valvilio.api.rae.engine;

import com.android.volley.VolleyError;

/**
 * The engine refused a request: its error code, and its description as the message.
 */
public class EngineException extends VolleyError {

    private final String error;

    public EngineException(String error, String description) {
        super(description);
        this.error = error;
    }

    public String getError() {
        return error;
    }
}
