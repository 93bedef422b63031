package jp.co.valvilio.api.velrizo.util;

import com.android.volley.VolleyError;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;

import java.lang.reflect.Type;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Utility class to help convert JSON to java
 */
public class VelrizoJsonUtils {

    /**
     * Convert error JSON from JSON library data structure to an exception
     * 
     * @param json data to parse
     * @throws VolleyError if the JSON is an error message
     * @throws JSONException if not of the specific format expected
     */
    public static void throwIfError(JSONObject json) throws VolleyError, JSONException {
        // Both keys must be present; an "error" key alone passes without throwing. Only the
        // description text goes into the message.
        if (json.has("error") && json.has("error_description")) {
            // Concatenating with "" turns any value type, including JSON null, into text.
            throw new VolleyError("" + json.get("error_description"));
        }
    }

    /**
     * Custom deserialization for parsing doubles, giving NaN for values that are not numbers.
     */
    public static class DoubleNanDeserializer implements JsonDeserializer<Double> {
        @Override
        public Double deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) {
            return parseDoubleOrNaN(json, typeOfT, context);
        }
        public Double parseDoubleOrNaN(JsonElement json, Type typeOfT,
                                           JsonDeserializationContext context) {
            try {
                // Only NumberFormatException maps to NaN. For example, "abc" or "" gives NaN,
                // while "1e3" gives 1000.0.
                return Double.parseDouble(json.getAsString());
            } catch (NumberFormatException e) {
                return Double.NaN;
            }
        }
    }
}
