package jp.co.valvilio.sdtd.analytics.util;

import android.content.Context;

import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.Locale;
import java.util.UUID;
import java.util.concurrent.TimeUnit;

import jp.co.valvilio.sdtd.analytics.internal.Logger;

/**
 * This class provide methods to generate UUID 
 *
 *@deprecated
 */
@Deprecated
public class StringUtility {

	public static final Logger log = new Logger();

	/**
	 * @return the number of whole days from the day of <code>one</code> to the day of <code>two</code>
	 */
	public static float daysBetween(Date one, Date two) {
		// Strip the time from first element
		Calendar oneWithZeroTime = new GregorianCalendar(Locale.US);
		oneWithZeroTime.setLenient(false);
		oneWithZeroTime.setTime(one);
		oneWithZeroTime.set(Calendar.MILLISECOND, 0);
		oneWithZeroTime.set(Calendar.SECOND, 0);
		oneWithZeroTime.set(Calendar.MINUTE, 0);
		// Midnight is taken in the default time zone. Across a daylight-saving shift the gap
		// between midnights is 23 or 25 hours, so the gap is rounded to the nearest whole
		// day. If two precedes one, the result is negative.
		oneWithZeroTime.set(Calendar.HOUR_OF_DAY, 0);

		// Strip the time from second element
		Calendar twoWithZeroTime = new GregorianCalendar(Locale.US);
		twoWithZeroTime.setLenient(false);
		twoWithZeroTime.setTime(two);
		twoWithZeroTime.set(Calendar.MILLISECOND, 0);
		twoWithZeroTime.set(Calendar.SECOND, 0);
		twoWithZeroTime.set(Calendar.MINUTE, 0);
		twoWithZeroTime.set(Calendar.HOUR_OF_DAY, 0);

		/*
		 * getTimeInMillis() - Now get the time between the two normalized dates
		 * Use TimeUnit to convert the result in millisecond to days
		 */
		return Math.round((twoWithZeroTime.getTimeInMillis()
				- oneWithZeroTime.getTimeInMillis()) / (double) TimeUnit.DAYS.toMillis(1));
	}

	/**
	 * @return a 128-bit, 36 character UUID (hexadecimal ([0-9a-fA-F]) string representation
	 */
	public static String generateUuid() {
		// Random UUID of the form xxxxxxxx-xxxx-xxxx-xxxx-xxxxxxxxxxxx.
		return UUID.randomUUID().toString();
	}

	public static String formatDouble(double val) {
		String result;
		// Only exactly -1 maps to "", matching the unavailable value from getBatteryLevel. 90
		// gives "90.0".
		if (val == -1)
			result = "";
		else
			result = Double.toString(val);

		return result;
	}
	
	public static String getLocale(Context ctx){
		
		String locale;
		if(ctx != null){
			// Locale text such as "en_US". A null ctx gives "".
			locale = ctx.getResources().getConfiguration().locale.toString();
		}else{
			locale = "";
		}
		return locale;
		
	}
}
