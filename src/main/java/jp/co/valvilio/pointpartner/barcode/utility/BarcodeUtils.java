/*
 * Returns the current time, in the device's default time zone, as text with a colon added inside
 * the time-zone offset.
 */
package jp.co.valvilio.pointpartner.barcode.utility;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class BarcodeUtils {

    private static final String dateFormat = "yyyy-MM-dd'T'HH:mm:ssZZZZZ";
    private static final SimpleDateFormat simpleDateFormat = new SimpleDateFormat(dateFormat, Locale.JAPAN);

    public static String getCurrentDateTime() {
        Date now = new Date();
        StringBuilder currentTimeStamp = new StringBuilder(simpleDateFormat.format(now));
        // ZZZZZ gives an offset such as +0900, whose sign sits five characters from the end;
        // inserting a colon two from the end turns it into +09:00.
        char offsetSign = currentTimeStamp.charAt(currentTimeStamp.length()-5);
        if(offsetSign == '+' || offsetSign == '-') {
            currentTimeStamp.insert(currentTimeStamp.length()-2, ':');
        }
        return currentTimeStamp.toString();
    }
}
