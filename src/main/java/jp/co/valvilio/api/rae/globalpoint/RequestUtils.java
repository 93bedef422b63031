package jp.co.valvilio.api.rae.globalpoint;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;

import java.lang.reflect.Type;
import java.text.DateFormat;
import java.text.ParseException;
import java.util.Date;

/**
 * Request utility functions.
 */
class RequestUtils {
    private static final String LOG_TAG = "RequestUtils";

    private RequestUtils() {
    }

    /**
     * Check for an error in GlobalPoint response and throws exception if detected.
     *
     * @param response JSON response to be checked.
     * @throws GlobalPointException If an error in GlobalPoint response is detected.
     */
    public static void checkError(final JsonObject response) throws GlobalPointException {
        // Both keys must be present. A body with only one of them is not treated as an error.
        if (response.has("error") && response.has("error_description")) {
            // For {"error":"x","error_description":"y"} this gives code "x" and message "y".
            // getAsString throws if either value is an object, array or JSON null.
            throw new GlobalPointException(response.get("error").getAsString(),
                    response.get("error_description").getAsString());
        }
    }

    /**
     * Custom gson Deserializer for parsing JST date times.
     */
    public static class JstDateDeserializer implements JsonDeserializer {

        private DateFormat mDateFormat;
        private Class<? extends Date> mClazz;

        /**
         * @param clazz      The Date class to return (Date or a subclass with a no-arg constructor).
         * @param dateFormat The format of the date texts, set to the JST time zone.
         */
        public JstDateDeserializer(final Class<? extends Date> clazz, final DateFormat dateFormat) {
            mClazz = clazz;
            mDateFormat = dateFormat;
        }

        @Override
        public Object deserialize(final JsonElement jsonElement,
                                  final Type type,
                                  final JsonDeserializationContext jsonDeserializationContext) {
            return parseDate(jsonElement, type, jsonDeserializationContext);
        }

        public Date parseDate(final JsonElement jsonElement, final Type type,
                              final JsonDeserializationContext jsonDeserializationContext) {
            final String dateText = jsonElement.getAsString();
            try {
                // mClazz must be a Date subclass with an accessible no-arg constructor. The parsed
                // instant is copied into it so the caller gets that type.
                final Date result = mClazz.newInstance();
                result.setTime(mDateFormat.parse(dateText).getTime());
                return result;
            } catch (ParseException e) {
                // The message includes the unparseable text.
                throw new JsonParseException("Unable to parse date: " + dateText);
            } catch (InstantiationException e) {
                throw new AssertionError(e);  // We shouldn't/can't get to this point.
            } catch (IllegalAccessException e) {
                // Same as above.
                throw new AssertionError(e);
            }
        }
    }
}
