/*
 * Turns JSON date strings into Date objects for Gson. It tries a UTC timestamp pattern without
 * fractional seconds first, then one with milliseconds. A string that matches neither is logged
 * and yields null rather than an exception.
 */
package com.valvilio.tech.mobile.discover;

import android.util.Log;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonParseException;

import java.lang.reflect.Type;
import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

class DateDeserializer implements JsonDeserializer<Date> {

    private static final String LOG_TAG = "Discover";
    private final DateFormat shortFormat;
    private final DateFormat longFormat;

    public DateDeserializer() {
        shortFormat = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss'Z'", Locale.ENGLISH);
        longFormat = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'", Locale.ENGLISH);

        // Both patterns end with a literal Z, so no zone is read from the text; setting GMT makes
        // the parsed fields count as UTC.
        shortFormat.setTimeZone(TimeZone.getTimeZone("GMT"));
        longFormat.setTimeZone(TimeZone.getTimeZone("GMT"));
    }

    @Override
    public Date deserialize(final JsonElement json, final Type typeOfT, final JsonDeserializationContext context) throws JsonParseException {
        final String value = json.getAsString();
        long time;
        try {
            // A value with ".SSS" fails this pattern at the dot and falls through to the
            // millisecond pattern.
            time = shortFormat.parse(value).getTime();
        } catch (final ParseException e) {
            try {
                time = longFormat.parse(value).getTime();
            } catch (final ParseException ex) {
                Log.w(LOG_TAG, "Unable to parse date: " + ex.getMessage());
                return null;
            }
        }
        return new Date(time);
    }
}
