/*
 * Tracks a per-user, per-device waiting period called the barcode delay, stored through
 * RPCPreferenceUtils as a hashed status plus a start time on the elapsed-realtime clock. The
 * status is the hash of the hashed username, the Android ID and a one-letter marker, so a value
 * written for another user or device matches neither the pending nor the finished hash.
 * setBarcodeDelayPending starts the clock, and isBarcodeDelayDone later switches the status to
 * finished once the configured time has passed.
 */
package jp.co.valvilio.sdtd.pointcard.sdk;

import android.content.Context;
import android.os.SystemClock;
import android.provider.Settings;

class FraudManager {

    private static final String BARCODE_DELAY_PENDING = "p";

    private static final String BARCODE_DELAY_FINISHED = "f";

    /**
     * Defaults are 9000 points and 300000 ms, replaced together by setBarcodeDelay.
     */
    private int mBarcodeDelayPoints = 9000;

    private int mBarcodeDelayTime = 300000; // ms

    void setBarcodeDelay(int seconds, int points) {
        // Seconds become milliseconds, so 120 gives 120000.
        mBarcodeDelayTime = seconds * 1000;
        mBarcodeDelayPoints = points;
    }

    int getLoginDelayPoints() {
        return mBarcodeDelayPoints;
    }

    boolean isBarcodeDelayDone(Context context) {
        String hashDone = RPCUtils.getHash(RPCPreferenceUtils.getHashedUsername(context) +
                getAndroidId(context) + BARCODE_DELAY_FINISHED);

        String status = RPCPreferenceUtils.getBarcodeDelayStatus(context);

        if (!status.equals(hashDone)) {
            long now = SystemClock.elapsedRealtime();
            long startTime = RPCPreferenceUtils.getDelayBarcodeStartTime(context, now);
            // With the default 300000 ms, start 1000000 and now 1200000 give 200000, so false; at
            // now 1300000 the gap reaches 300000 and the status is marked finished.
            if (now - startTime >= mBarcodeDelayTime) {
                setBarcodeDelayDone(context);
            } else {
                // elapsed time went backwards (e.g. after a reboot), restart the delay from now
                if (now < startTime) {
                    setDelayBarcodeStartTime(context, now);
                }
                return false;
            }
        }

        return true;
    }

    void setBarcodeDelayDone(Context context) {
        String hashDone = RPCUtils.getHash(RPCPreferenceUtils.getHashedUsername(context) +
                getAndroidId(context) + BARCODE_DELAY_FINISHED);

        RPCPreferenceUtils.setBarcodeDelayStatus(context, hashDone);
        // Clears the start time once the status hash records completion.
        setDelayBarcodeStartTime(context, 0);
    }

    boolean isBarcodeDelayPending(Context context) {
        String hashPending = RPCUtils.getHash(RPCPreferenceUtils.getHashedUsername(context) +
                getAndroidId(context) + BARCODE_DELAY_PENDING);

        String status = RPCPreferenceUtils.getBarcodeDelayStatus(context);

        return status.equals(hashPending);
    }

    void setBarcodeDelayPending(Context context) {
        String hashDone = RPCUtils.getHash(RPCPreferenceUtils.getHashedUsername(context) +
                getAndroidId(context) + BARCODE_DELAY_PENDING);
        RPCPreferenceUtils.setBarcodeDelayStatus(context, hashDone);
        setDelayBarcodeStartTime(context, SystemClock.elapsedRealtime());
    }

    private static void setDelayBarcodeStartTime(Context context, long time) {
        RPCPreferenceUtils.setDelayBarcodeStartTime(context, time);
    }

    private static String getAndroidId(Context context) {
        return Settings.Secure.getString(context.getContentResolver(), android.provider.Settings.Secure.ANDROID_ID);
    }

}
