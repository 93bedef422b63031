// Stand-in for the old reward SDK's date formatting (vendor internals, not served).
package jp.co.valvilio.reward.rewardsdk.f;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class b {
    public static String e(Date date) {
        return new SimpleDateFormat("yyyyMMddHHmmss", Locale.US).format(date);
    }
}
