/*
 * Asks the server whether this device is supported and caches the answer in preferences for 24
 * hours. checkDeviceCompatibility sends the request through BarcodeManager.INSTANCE; a SUCCESS
 * response with a known status is stored with the current time and reported through
 * onCompatibilityResult, while every other outcome, including transport errors, goes to
 * onCompatibilityNetworkError. getStatus and getMessage read the stored values only while they are
 * less than 24 hours old and return UNKNOWN or an empty string otherwise.
 */
package jp.co.valvilio.pointpartner.barcode;

import android.content.Context;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;

import java.util.concurrent.TimeUnit;

import jp.co.valvilio.pointpartner.barcode.api.model.CompatibilityResponse;
import jp.co.valvilio.pointpartner.barcode.utility.BarcodePreferenceUtils;

public class CompatibilityService {

    /**
     * 24 hours in milliseconds, that is 86,400,000.
     */
    private static final long CACHE_LIFETIME = TimeUnit.HOURS.toMillis(24L);

    public static final int DEVICE_STATUS_UNKNOWN = -1;
    public static final int DEVICE_STATUS_WHITE = 0;
    public static final int DEVICE_STATUS_BLACK = 1;
    public static final int DEVICE_STATUS_GRAY = 2;

    private static final String TAG_SUCCESS = "SUCCESS";

    private final Context mContext;
    private CompatibilityCallback mListener;

    CompatibilityService(Context context) {
        mContext = context;
    }

    public Request checkDeviceCompatibility(CompatibilityCallback callback) {
        // The latest callback wins; replies to earlier pending requests also go to it.
        mListener = callback;

        return BarcodeManager.INSTANCE.fetchDeviceCompatibility(new Response.Listener<CompatibilityResponse>() {
            @Override
            public void onResponse(CompatibilityResponse result) {
                handleCompatibilityResponse(result);
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                handleCompatibilityError(error);
            }
        });
    }

    public int getStatus() {
        // For example, after clear the cache time is 0, so 0 + 86,400,000 <= now holds and UNKNOWN
        // is returned without reading the stored status.
        if (isDCStatusCacheInvalid(mContext)) {
            return DEVICE_STATUS_UNKNOWN;
        }
        return BarcodePreferenceUtils.getCompatibilityStatus(mContext, DEVICE_STATUS_UNKNOWN);
    }

    public String getMessage() {
        if (isDCStatusCacheInvalid(mContext)) {
            return "";
        }
        return BarcodePreferenceUtils.getCompatibilityMessage(mContext);
    }

    public void clear() {
        BarcodePreferenceUtils.setCompatibilityStatus(mContext, DEVICE_STATUS_UNKNOWN);
        BarcodePreferenceUtils.setCompatibilityMessage(mContext, "");
        // The zero cache time by itself already hides the stored values, because the getters treat
        // an expired cache as empty.
        BarcodePreferenceUtils.setDeviceCompatibilityCacheTime(mContext, 0L);
    }

    private void handleCompatibilityResponse(CompatibilityResponse response) {
        if (checkDeviceResponse(response)) {
            int status = response.getCompatibilityStatus();
            // An UNKNOWN status from the server is not cached and is handled like a failed
            // response.
            if (status != DEVICE_STATUS_UNKNOWN) {
                String message = response.getCompatibilityMessage();
                BarcodePreferenceUtils.setCompatibilityStatus(mContext, status);
                BarcodePreferenceUtils.setCompatibilityMessage(mContext, message);
                // This timestamp starts the 24-hour window checked by isDCStatusCacheInvalid.
                BarcodePreferenceUtils.setDeviceCompatibilityCacheTime(mContext, System.currentTimeMillis());

                mListener.onCompatibilityResult(status, message);
                return;
            }
        }

        // In any other case, report the error generically.
        handleCompatibilityError(null);
    }

    private void handleCompatibilityError(VolleyError error) {
        mListener.onCompatibilityNetworkError(error);
    }

    /**
     * @see #handleCompatibilityResponse(CompatibilityResponse)
     */
    private static boolean checkDeviceResponse(CompatibilityResponse deviceCompatibilityResponse) {
        return deviceCompatibilityResponse != null && TAG_SUCCESS.equals(deviceCompatibilityResponse.getResultStatus());
    }

    /**
     * @see #getMessage()
     * @see #getStatus()
     */
    private static boolean isDCStatusCacheInvalid(Context context) {
        long cackeTime = BarcodePreferenceUtils.getDeviceCompatibilityCacheTime(context);
        long now = System.currentTimeMillis();
        // Expired once 24 hours or more have passed; for example, a value stored at T is still
        // valid at T + 86,399,999 and expired at T + 86,400,000.
        return (cackeTime + CACHE_LIFETIME) <= now;
    }

    public interface CompatibilityCallback {
        void onCompatibilityResult(int status, String message);

        void onCompatibilityNetworkError(VolleyError error);
    }
}
