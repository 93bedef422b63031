package jp.co.valvilio.api.velrizo.util;

import android.text.TextUtils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

/**
 * VelrizoJapanDate Utility class for data parsing to Japanese data.
 */
public class VelrizoJapanDateUtils {

    /**
     * 32400000 ms is 9 × 3,600,000, i.e. nine hours.
     */
    private static final long JAPAN_TIMEZONE_OFFSET = 32400000;

    /**
     * Strictly parses the date-time string with the given format, in GMT.
     *
     * @param format the date format pattern (required)
     * @param date   the formatted date-time string (required)
     * @return the parsed {@link Date}
     * @throws IllegalArgumentException if an argument is null or empty, or the string does not
     *         match the format exactly
     */
    public static Date parseStrictDate(String format, String date) {
        try {
            if (format == null || date == null) {
                throw new IllegalArgumentException(
                        "Format and date string should not be null");
            }
            // Whitespace-only strings count as empty.
            if (TextUtils.isEmpty(format.trim()) || TextUtils.isEmpty(date.trim())) {
                throw new IllegalArgumentException(
                        "Format and date string should not be empty");
            }
            // A new formatter on each call means callers share no parser state.
            SimpleDateFormat simpleDateFormat = new SimpleDateFormat(format, Locale.JAPAN);
            simpleDateFormat.setTimeZone(TimeZone.getTimeZone("GMT"));
            // Strict mode rejects out-of-range fields such as month 13 instead of rolling them
            // over.
            simpleDateFormat.setLenient(false);
            Date parsedDate = simpleDateFormat.parse(date);
            // The round trip also rejects text that parsing accepts but that reformats
            // differently. For example, "2015-3-1" against "yyyy-MM-dd" reformats to "2015-03-01",
            // and trailing characters are rejected too.
            if (!date.equals(simpleDateFormat.format(parsedDate))) {
                throw new IllegalArgumentException("Format and date string do not match "
                        + " " + simpleDateFormat.format(parsedDate) + " "
                        + date);
            }
            return parsedDate;
        } catch (ParseException pe) {
            // Every failure reaches the caller as the same unchecked IllegalArgumentException.
            throw new IllegalArgumentException(
                    "Parsing failed. Please check dateString and Format: "
                            + format + " " + date);
        }
    }

}
