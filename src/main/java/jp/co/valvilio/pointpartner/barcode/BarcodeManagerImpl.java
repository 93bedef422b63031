/*
 * Working BarcodeManager, built once from a Configuration, that holds the queue, environment
 * flags, app credentials, access token and device id each request needs. Every request method
 * builds a fresh BarcodeClient from the current fields, so changes made by setToken or setAppInfo
 * apply to the next request without rebuilding anything. BarcodeService and CompatibilityService
 * instances are cached behind weak references and recreated on demand, and setHashedId and
 * setAppInfo drop those caches so the next get picks up the new user or app id.
 */
package jp.co.valvilio.pointpartner.barcode;

import android.content.Context;
import android.provider.Settings;

import androidx.annotation.NonNull;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.toolbox.Volley;

import java.lang.ref.WeakReference;

import jp.co.valvilio.pointpartner.barcode.api.io.BarcodeClient;
import jp.co.valvilio.pointpartner.barcode.api.model.CompatibilityResponse;
import jp.co.valvilio.pointpartner.barcode.api.model.MailMagazineResponse;
import jp.co.valvilio.pointpartner.barcode.api.model.OTBNumberInfo;
import jp.co.valvilio.pointpartner.barcode.api.model.UserInfo;
import jp.co.valvilio.pointpartner.barcode.utility.BarcodePreferenceUtils;

class BarcodeManagerImpl extends BarcodeManager {

    private static final String OTB_CLIENT_TYPE_PROD = "AndroidNative";
    private static final String OTB_CLIENT_TYPE_STG = "Test";
    /**
     * Always sent as the app version; the configuration cannot change it.
     */
    private static final int OTB_APP_VERSION = 0;

    private final Context mContext;
    private final RequestQueue mQueue;
    private final String mDomain;
    private final boolean mStaging;
    /**
     * Kept apart from mAppId and mAppKey so that a null passed to setAppInfo falls back to these
     * in getClient and BarcodeService.
     */
    private final String mDefaultAppId;
    private final String mDefaultAppKey;

    private String mAppId;
    private String mAppKey;

    // Sent to OTB for device identification purposes
    private final String mInstallId;
    private final String mClientType;
    private final int mAppVersion;

    private String mToken;
    /**
     * Weak so a service the app no longer holds can be collected; get may then return null, which
     * the getters treat as a cache miss.
     */
    private WeakReference<BarcodeService> mBarcodeService = new WeakReference<>(null);
    private WeakReference<CompatibilityService> mCompatService = new WeakReference<>(null);

    BarcodeManagerImpl(Configuration config) {
        mContext = config.mContext;
        // Falls back to a new Volley queue on the application context when the builder supplied
        // none.
        mQueue = config.mQueue != null ? config.mQueue : Volley.newRequestQueue(mContext);
        mStaging = config.mStaging;
        mDomain = config.mDomain;
        mAppId = config.mOTBAppId;
        mAppKey = config.mOTBAppKey;
        mDefaultAppId = config.mOTBAppId;
        mDefaultAppKey = config.mOTBAppKey;
        // For example staging(true) sends Test as the client type, and staging(false) sends
        // AndroidNative.
        mClientType = config.mStaging ? OTB_CLIENT_TYPE_STG : OTB_CLIENT_TYPE_PROD;
        mAppVersion = OTB_APP_VERSION;
        // Read once at construction and sent with every request for device identification.
        mInstallId = Settings.Secure.getString(mContext.getContentResolver(),
                Settings.Secure.ANDROID_ID);
    }

    @Override
    public void setToken(String token) {
        // Only requests built after this call carry the new token.
        mToken = token;
    }

    @Override
    public void setHashedId(String hashedId) {
        // The BarcodeService rebuilt on the next get reads the new hashed id from preferences in
        // its constructor; callers still holding an old instance keep the previous user's state.
        mBarcodeService.clear();
        mCompatService.clear();
        BarcodePreferenceUtils.setHashedUsername(mContext, hashedId);
    }

    @Override
    public void setAppInfo(String appId, String appKey) {
        // Only BarcodeService depends on the app id, so the compatibility cache is left in place.
        mBarcodeService.clear();
        mAppId = appId;
        mAppKey = appKey;
    }

    @NonNull
    @Override
    public BarcodeService getBarcodeService() {
        BarcodeService service = mBarcodeService.get();
        if (service == null) {
            // Passes the possibly null current id together with the default so BarcodeService can
            // decide whether a cached barcode from another app id needs refreshing.
            service = new BarcodeService(mContext, mAppId, mDefaultAppId);
            mBarcodeService = new WeakReference<>(service);
        }
        return service;
    }

    @NonNull
    @Override
    public CompatibilityService getCompatibilityService() {
        CompatibilityService service = mCompatService.get();
        if (service == null) {
            service = new CompatibilityService(mContext);
            mCompatService = new WeakReference<>(service);
        }
        return service;
    }

    @Override
    Request fetchBarcodeNumber(Response.Listener<OTBNumberInfo> callback, Response.ErrorListener
            errorCallback) {
        // Queued at once; the returned Request can still be cancelled by the caller.
        return getClient().getBarcodeNumber(callback, errorCallback).queue(mQueue);
    }

    @Override
    Request fetchDeviceCompatibility(Response.Listener<CompatibilityResponse> callback, Response
            .ErrorListener errorCallback) {
        return getClient().getCompatibility(mContext, callback, errorCallback).queue(mQueue);
    }

    @Override
    public Request newMemberInfoRequest(Response.Listener<UserInfo> callback, Response
            .ErrorListener errorCallback) {
        return getClient().getMemberInfo(callback, errorCallback);
    }

    @Override
    public Request newMailMagazineRequest(Response.Listener<MailMagazineResponse> callback, Response
            .ErrorListener errorCallback) {
        return getClient().getMailMagazine(callback, errorCallback);
    }

    /**
     * Built per call, so it always reflects the latest token and app info; a null app id or key
     * falls back to the configured default.
     */
    private BarcodeClient getClient() {
        BarcodeClient.Builder builder = BarcodeClient.builder()
                .staging(mStaging)
                .domain(mDomain)
                .accessToken(mToken);

        return builder
                .appId(mAppId != null ? mAppId : mDefaultAppId)
                .appKey(mAppKey != null ? mAppKey : mDefaultAppKey)
                .clientType(mClientType)
                .appVersion(mAppVersion)
                .appInstallationId(mInstallId)
                .build();
    }

}
