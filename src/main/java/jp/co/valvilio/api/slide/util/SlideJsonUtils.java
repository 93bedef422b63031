package jp.co.valvilio.api.slide.util;

import com.android.volley.VolleyError;

import org.json.JSONObject;

/**
 * Checks of the screen API answers before they are read into models.
 */
public final class SlideJsonUtils {

    private static final String KEY_ERROR = "error";
    private static final String KEY_MESSAGE = "message";

    private SlideJsonUtils() {
    }

    /**
     * Rejects a missing answer and one that reports an error.
     */
    public static void validateJson(JSONObject json) throws VolleyError {
        if (json == null) {
            throw new VolleyError("Empty response");
        }
        checkError(json);
    }

    /**
     * Rejects an answer that holds an "error": its text, or the "message" of its object.
     */
    public static void checkError(JSONObject json) throws VolleyError {
        if (json.isNull(KEY_ERROR)) {
            return;
        }
        Object error = json.opt(KEY_ERROR);
        if (error instanceof JSONObject) {
            throw new VolleyError(((JSONObject) error).optString(KEY_MESSAGE, error.toString()));
        }
        throw new VolleyError(String.valueOf(error));
    }
}
