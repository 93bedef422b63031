// Stand-in for the old reward SDK's server client (vendor internals, not served): registers the app code at the reward host the settings give (none: nothing is sent).
package jp.co.valvilio.reward.rewardsdk.g.b;

import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;

public class a {
    /** After a registration: bring the user data up to date. */
    public static jp.co.valvilio.reward.rewardsdk.g.e.b a() {
        return () -> jp.co.valvilio.reward.rewardsdk.b.a.c().a(false, null, null);
    }

    /** Drops the app code registered before. */
    public static void a(String host, jp.co.valvilio.reward.rewardsdk.g.e.b callback) {
        jp.co.valvilio.reward.rewardsdk.h.a.b(null);
    }

    /** Registers the app code with the time of the sync. */
    public static void b(String host, String appCode, String date, jp.co.valvilio.reward.rewardsdk.g.e.b callback)
            throws UnsupportedEncodingException {
        if (host == null) {
            Log.w("RakutenReward", "no reward host set");
            return;
        }
        String url = host + "?app=" + URLEncoder.encode(appCode, "UTF-8") + "&date=" + URLEncoder.encode(date, "UTF-8");
        new Thread(() -> {
            try {
                HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
                int code = connection.getResponseCode();
                connection.disconnect();
                if (code / 100 == 2) {
                    jp.co.valvilio.reward.rewardsdk.h.a.b(appCode);
                    new Handler(Looper.getMainLooper()).post(callback::rpgclientcallback);
                }
            } catch (java.io.IOException e) {
                Log.w("RakutenReward", "app code not registered", e);
            }
        }).start();
    }
}
