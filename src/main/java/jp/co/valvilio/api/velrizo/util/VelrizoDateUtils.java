package jp.co.valvilio.api.velrizo.util;

import android.text.TextUtils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

/**
 * Utility class to help convert to/from strings to dates and times
 *
 */
public final class VelrizoDateUtils {

    /** 1 hour (60 min) in milliseconds */
    public static final long ONE_HOUR = 60 * 60 * 1000;
    /** 1 minute in milliseconds. */
    private static final long ONE_MIN = 60 * 1000;
    /** 1 day (24 hours) in milliseconds */
    public static final long ONE_DAY = 24 * 60 * ONE_MIN;
    /** Hours offset for Japanese Standard Time */
    private static final String JST_OFFSET = "+0900";
    /** Date format field, in Japanese Standard Time. */
    static final SimpleDateFormat FORMAT_DATE
            = new SimpleDateFormat("yyyy-MM-dd", Locale.JAPANESE);
    /** Time format field, in Japanese Standard Time. */
    static final SimpleDateFormat FORMAT_TIME
            = new SimpleDateFormat("HH:mm", Locale.JAPANESE);
    /** Date and time format field, in Japanese Standard Time. */
    static final SimpleDateFormat FORMAT_DATETIME
            = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.JAPANESE);
    /** Date and time with seconds format field, in Japanese Standard Time. */
    static final SimpleDateFormat FORMAT_DATETIMESEC
            = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.JAPANESE);
    /** Date format field with timezone. */
    static final SimpleDateFormat FORMAT_DATE_TIMEZONE
            = new SimpleDateFormat("yyyy-MM-dd z", Locale.JAPANESE);
    /** Time format field with timezone. */
    static final SimpleDateFormat FORMAT_TIME_TIMEZONE
            = new SimpleDateFormat("HH:mm z", Locale.JAPANESE);
    /** Date and time format field with timezone offset, in RFC822 format.  */
    static final SimpleDateFormat FORMAT_DAY_DATETIME_TIMEZONE_RFC
            = new SimpleDateFormat("EEE, dd MMM yyyy HH:mm:ss Z", Locale.ENGLISH);
    /** Date and time format field with timezone offset.  */
    static final SimpleDateFormat FORMAT_DATETIME_TIMEZONE_RFC
            = new SimpleDateFormat("yyyy-MM-dd HH:mm:ssZ");
    /** Date and time format field with timezone id.  */
    static final SimpleDateFormat FORMAT_DATETIME_TIMEZONE
            = new SimpleDateFormat("yyyy-MM-dd HH:mm z", Locale.JAPANESE);
    /** Date and time format field with timezone id.  */
    static final SimpleDateFormat FORMAT_DATETIMESEC_TIMEZONE
            = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss z", Locale.JAPANESE);
    /** Date and time with milliseconds, in ISO 8601 format.  */
    static final SimpleDateFormat FORMAT_DATETIME_MILLISEC_TIMEZONE_RFC
            = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSSZ", Locale.JAPANESE);

    /**
     * Static initializer to set the formatters' time zones and leniency.
     */
    static {
        // Only the four patterns without a zone field are pinned to JST; the patterns below keep
        // the default zone for output and take the zone from the text when parsing.
        FORMAT_DATE.setTimeZone(TimeZone.getTimeZone("JST"));
        FORMAT_DATE.setLenient(true);
        FORMAT_TIME.setTimeZone(TimeZone.getTimeZone("JST"));
        FORMAT_TIME.setLenient(true);
        FORMAT_DATETIME.setTimeZone(TimeZone.getTimeZone("JST"));
        FORMAT_DATETIME.setLenient(true);
        FORMAT_DATETIMESEC.setTimeZone(TimeZone.getTimeZone("JST"));
        FORMAT_DATETIMESEC.setLenient(true);
        FORMAT_DATE_TIMEZONE.setLenient(true);
        FORMAT_TIME_TIMEZONE.setLenient(true);
        FORMAT_DAY_DATETIME_TIMEZONE_RFC.setLenient(true);
        FORMAT_DATETIME_TIMEZONE_RFC.setLenient(true);
        FORMAT_DATETIME_TIMEZONE.setLenient(true);
        FORMAT_DATETIMESEC_TIMEZONE.setLenient(true);
        // Only the ISO millisecond pattern is strict. The lenient ones roll out-of-range fields
        // over, so "2015-01-32" parses as February 1.
        FORMAT_DATETIME_MILLISEC_TIMEZONE_RFC.setLenient(false);
    }

    /**
     * Append a timezone offset to a date/time string: the raw offset of the given zone, or the
     * JST offset if no zone is given.
     * 
     * @param dateString the date/time parameter
     * @param tz the zone whose raw offset is appended, or null for JST
     * @return dateString with offset information, or null if dateString is null
     */
    public static String withZoneOffset(String dateString, TimeZone tz) {
        if (dateString == null) {
            return null;
        }
        if (tz == null) {
            return dateString + " " + JST_OFFSET;
        }
        // The raw offset ignores daylight saving. For example, 32400000 ms gives "+0900".
        int rawOffset = tz.getRawOffset();
        int absOffset = Math.abs(rawOffset);
        // Sign comes from the raw offset, hours and minutes from its absolute value. For example,
        // -12600000 ms gives 3 hours and 210 % 60 = 30 minutes, so "-0330".
        String result = String.format("%s%02d%02d",
                rawOffset >= 0 ? "+" : "-",
                        absOffset / ONE_HOUR,
                        (absOffset / ONE_MIN) % 60);
        return dateString + " " + result;
    }

	/**
	 * Null in gives null out. Day and month names are always English, whatever the device locale.
	 */
	public static String formatRfc822(final Date date) {
		if (date == null) {
			return null;
		}
		synchronized (FORMAT_DAY_DATETIME_TIMEZONE_RFC) {
			return FORMAT_DAY_DATETIME_TIMEZONE_RFC.format(date);
		}
	}

	public static Date parseIsoDateTime(String dateTimeString) {
		if(dateTimeString == null) {
			return null;
		}
		// Every "T" becomes a space, then the Japan offset is appended. For example,
		// "2015-03-01T10:30" becomes "2015-03-01 10:30 +0900".
		return parseMinuteZone(withZoneOffset(dateTimeString.replace("T", " "), TimeZone.getTimeZone("Japan")));
	}

	public static Date parseIsoDateTimeSeconds(String dateTimeString) {
		if(dateTimeString == null) {
			return null;
		}
		// Same as parseIsoDateTime, but the text must carry seconds, e.g. "2015-03-01T10:30:15".
		return parseSecondZone(withZoneOffset(dateTimeString.replace("T", " "), TimeZone.getTimeZone("Japan")));
	}

	/**
	 * Null, empty or unparsable text gives null rather than an exception. Text after a successful
	 * match is ignored.
	 */
	public static Date parseMinuteZone(String date) {
		if (TextUtils.isEmpty(date)) {
			return null;
		}
		try {
			synchronized (FORMAT_DATETIME_TIMEZONE) {
				return FORMAT_DATETIME_TIMEZONE.parse(date);
			}
		} catch (ParseException e) {
			return null;
		}
	}

	/**
	 * Same contract as parseMinuteZone, but seconds are required.
	 */
	public static Date parseSecondZone(String date) {
		if (TextUtils.isEmpty(date)) {
			return null;
		}
		try {
			synchronized (FORMAT_DATETIMESEC_TIMEZONE) {
				return FORMAT_DATETIMESEC_TIMEZONE.parse(date);
			}
		} catch (ParseException e) {
			return null;
		}
	}
}
