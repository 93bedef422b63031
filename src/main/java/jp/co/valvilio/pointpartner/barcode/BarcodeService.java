/*
 * Keeps the one-time barcode for the current user and app id, starting from the copy cached in
 * EncryptedBarcodeStore and replacing it after each successful OTB response. requestNewOTB sends
 * the request through BarcodeManager.INSTANCE and routes the outcome to the callback from the
 * latest call: a valid response updates the fields and the store before onBarcodeSuccess, any
 * other response yields onBarcodeError, and transport failures yield onBarcodeNetworkError. The
 * renewal time is the response's renewAfter date parsed to epoch milliseconds, or 0 when it is
 * missing or unparseable.
 */
package jp.co.valvilio.pointpartner.barcode;

import android.content.Context;
import android.text.TextUtils;

import androidx.annotation.Nullable;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Locale;

import jp.co.valvilio.pointpartner.barcode.api.model.OTBNumberInfo;
import jp.co.valvilio.pointpartner.barcode.utility.BarcodePreferenceUtils;

public class BarcodeService {

    private static final String DATE_FORMAT = "yyyy-MM-dd'T'HH:mm:ssZZZZZ";
    private static final SimpleDateFormat SIMPLE_DATE_FORMAT = new SimpleDateFormat
            (DATE_FORMAT, Locale.JAPAN);
    private static final String SUCCESS = "SUCCESS";

    private final String mAppId;
    private final String mHashedUserId;
    private final EncryptedBarcodeStore mStore;

    private BarcodeCallback mListener;
    private String mBarcodeNumber;
    private long mRenewalTime;
    private boolean mPointsUsable;

    /**
     * Set only in the constructor, when the cached barcode was issued for an app id other than the
     * one now in use.
     */
    private boolean mShouldRefresh;


    BarcodeService(Context context, String appId, String defaultAppId) {
        mStore = new EncryptedBarcodeStore(context);

        // The effective app id stored with new barcodes; the check below still compares the raw
        // appId against the default.
        mAppId = appId != null ? appId : defaultAppId;
        mHashedUserId = BarcodePreferenceUtils.getHashedUsername(context);

        // Null when nothing is cached for this user or the stored entry cannot be decoded.
        Barcode barcode = mStore.getBarcode(mHashedUserId);
        if (barcode != null) {
            // A refresh is flagged only when the given app id differs from the default and the
            // cached entry belongs to another id; for example appId B, default A and a cached
            // barcode for A sets the flag, while appId equal to default A never sets it, even with
            // a cached C; the cached values are loaded either way.
            if (!TextUtils.equals(appId, defaultAppId) && !TextUtils.equals(barcode.getAppId(),
                    mAppId)) {
                mShouldRefresh = true;
            }

            mBarcodeNumber = barcode.getBarcodeNumber();
            mRenewalTime = barcode.getRenewalTime();
            mPointsUsable = barcode.getPointsUsable();
        }
    }

    /**
     * @return Returns the current barcode number
     */
    @Nullable
    public String getBarcodeNumber() {
        return mBarcodeNumber;
    }

    /**
     * Clears the cached barcode responses
     */
    public void clearCacheBarcode() {
        mStore.clear();
        // Resetting the fields means getBarcodeNumber returns null, getRenewalTime 0 and
        // getPointsUsable false until the next successful response.
        mBarcodeNumber = null;
        mRenewalTime = 0;
        mPointsUsable = false;
    }

    public long getRenewalTime() {
        return mRenewalTime;
    }

    public boolean getPointsUsable() {
        return mPointsUsable;
    }

    public boolean shouldRefreshBarcode() {
        return mShouldRefresh;
    }

    public Request requestNewOTB(final BarcodeCallback callback) {
        // Replaces any earlier callback, so replies to older pending requests are also delivered
        // to this one.
        mListener = callback;

        return BarcodeManager.INSTANCE.fetchBarcodeNumber(new Response.Listener<OTBNumberInfo>() {
            @Override
            public void onResponse(OTBNumberInfo otbNumberInfo) {
                handleOTBResponse(otbNumberInfo);
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                mListener.onBarcodeNetworkError(volleyError);
            }
        });
    }

    private void handleOTBResponse(OTBNumberInfo response) {
        if (isValid(response)) {
            mBarcodeNumber = response.getBarcodeNumber();
            mRenewalTime = parseDate(response.getRenewAfter());
            // The response encodes usability as an integer, and only 1 counts as usable.
            mPointsUsable = response.getPointsUsable() == 1;

            Barcode barcode = new Barcode(
                    response.getBarcodeNumber(),
                    parseDate(response.getRenewAfter()),
                    response.getPointsUsable() == 1,
                    mAppId);

            // Saved under the hashed user id read at construction and tagged with the effective
            // app id, so a later service can detect an app id change.
            mStore.setBarcode(mHashedUserId, barcode);

            mListener.onBarcodeSuccess();
        }
        else if (response != null && response.getResultDetail() != null) {
            mListener.onBarcodeError(response.getResultDetail().getValue());
        }
        else {
            mListener.onBarcodeError(null);
        }
    }

    private boolean isValid(OTBNumberInfo otbNumberInfo) {
        // Requires status SUCCESS and a non-null barcode number; the renewal date may be absent
        // and simply yields 0.
        return otbNumberInfo != null &&
                otbNumberInfo.getResultStatus() != null &&
                SUCCESS.equals(otbNumberInfo.getResultStatus().getValue()) &&
                otbNumberInfo.getBarcodeNumber() != null;
    }

    /**
     * @param dateString
     * @return Returns either 0 on failure or milliseconds of the parsed date.
     */
    private static long parseDate(String dateString) {
        // Empty dates are obviously invalid as the parse fails.
        if (TextUtils.isEmpty(dateString)) {
            return 0L;
        }

        // 0 is used as the sentinel for an unparseable date.
        long time = 0L;
        try {
            // A ParseException leaves time at 0, which callers cannot tell apart from an empty
            // date.
            time = SIMPLE_DATE_FORMAT.parse(dateString).getTime();
        }
        catch (ParseException pex) {
            // Ignore
        }
        return time;
    }

    public interface BarcodeCallback {
        /**
         * Called if fetching the barcode succeeds
         */
        void onBarcodeSuccess();

        /**
         * Called if fetching the barcode fails.
         */
        void onBarcodeError(String errorMessage);

        void onBarcodeNetworkError(VolleyError error);
    }
}
