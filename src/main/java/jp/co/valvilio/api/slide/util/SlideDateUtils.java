/*
 * Holds one package-visible date-time formatter for slash-separated dates with 24-hour times,
 * fixed to the Japanese locale and the Japan time zone.
 */
package jp.co.valvilio.api.slide.util;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Locale;
import java.util.TimeZone;

/**
 * Handle date format
 *
 */
public final class SlideDateUtils {

    static final DateFormat DATE_TIME_FORMAT;

    static {
        DATE_TIME_FORMAT = new SimpleDateFormat("yyyy/MM/dd HH:mm:ss", Locale.JAPANESE);
        DATE_TIME_FORMAT.setTimeZone(TimeZone.getTimeZone("Japan"));
        // Strict parsing makes out-of-range fields such as month 13 fail instead of rolling over.
        DATE_TIME_FORMAT.setLenient(false);
    }

}
