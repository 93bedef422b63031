/*
 * Gson adapter that turns Date values into timestamp strings and back, always in the UTC time zone
 * with US locale. The no-arg constructor reads the static flag once to pick the pattern, so
 * changing the flag later affects only adapters created afterwards. One shared SimpleDateFormat
 * serves both directions under a lock.
 */
package jp.co.valvilio.api.r360.util;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonPrimitive;
import com.google.gson.JsonSerializationContext;
import com.google.gson.JsonSerializer;
import com.google.gson.JsonSyntaxException;

import java.lang.reflect.Type;
import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

/**
 * This type adapter can be used to automatically deserialize UTC datetimes
 * into Date objects.
 */
public class UtcDateTypeAdapter implements JsonDeserializer, JsonSerializer<Date> {

    private final DateFormat dateFormat;
    /**
     * When true, the X pattern writes the zone as an ISO 8601 offset ("Z" for UTC). When false, Z
     * writes an RFC 822 offset ("+0000").
     */
    public static boolean DATEFORMAT_JAVA_HANDLING = false;

    public UtcDateTypeAdapter() {
        this(DATEFORMAT_JAVA_HANDLING ? "yyyy-MM-dd'T'HH:mm:ssX" : "yyyy-MM-dd'T'HH:mm:ssZ");
    }

    public UtcDateTypeAdapter(String dateformat) {
        dateFormat = new SimpleDateFormat(dateformat, Locale.US);
        dateFormat.setTimeZone(TimeZone.getTimeZone("UTC"));
        // Lenient parsing accepts out-of-range fields and rolls them over, instead of rejecting
        // them.
        dateFormat.setLenient(true);
    }

    @Override
    public synchronized JsonElement serialize(Date date, Type type, JsonSerializationContext jsonSerializationContext) {
        // SimpleDateFormat keeps mutable state, so each format and parse call holds the lock on
        // the shared instance.
        synchronized (dateFormat) {
            String dateFormatAsString = dateFormat.format(date);
            return new JsonPrimitive(dateFormatAsString);
        }
    }

    @Override
    public Object deserialize(JsonElement jsonElement, Type type, JsonDeserializationContext jsonDeserializationContext) {
        return parseDate(jsonElement, type, jsonDeserializationContext);
    }

    public synchronized Date parseDate(JsonElement jsonElement, Type type, JsonDeserializationContext jsonDeserializationContext) {
        try {
            synchronized (dateFormat) {
                return dateFormat.parse(jsonElement.getAsString());
            }
        } catch (ParseException e) {
            // The raw text becomes the exception message, and the ParseException is kept as the
            // cause.
            throw new JsonSyntaxException(jsonElement.getAsString(), e);
        }
    }
}
