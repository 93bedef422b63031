/*
 * Implements the SDK manager that every screen reaches through RPCManager.INSTANCE. It keeps the
 * configuration (domain, app id and key, access token, URL handler intent) and shares one Volley
 * RequestQueue among image loading, the API fetches and the barcode and SMS-auth managers it
 * configures. Each fetch method builds a fresh RPCSDKClient from the current domain and token, so
 * a new token applies from the next request on. Work that needs a new token is parked with
 * reauthenticate or enqueue, and the next setToken call replays it once authentication was marked
 * pending. initializeManagers only configures the sub-managers once app id, app key and domain are
 * all set.
 */
package jp.co.valvilio.sdtd.pointcard.sdk;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.toolbox.ImageLoader;
import com.android.volley.toolbox.Volley;

import jp.co.valvilio.pointpartner.barcode.BarcodeManager;
import jp.co.valvilio.pointpartner.sms_auth.SmsAuthManager;
import jp.co.valvilio.sdtd.pointcard.sdk.api.io.RPCSDKClient;
import jp.co.valvilio.sdtd.pointcard.sdk.api.model.BannerListResponse;
import jp.co.valvilio.sdtd.pointcard.sdk.api.model.GetLimitedTimePointResult;
import jp.co.valvilio.sdtd.pointcard.sdk.api.model.GetPointResult;
import jp.co.valvilio.sdtd.pointcard.sdk.api.model.MOSConfigResponse;
import jp.co.valvilio.sdtd.pointcard.sdk.api.model.RPCServiceCampaignResponse;
import jp.co.valvilio.sdtd.pointcard.sdk.tracker.RPCTracker;
import jp.co.valvilio.sdtd.pointcard.sdk.utility.RPCListener;
import jp.co.valvilio.sdtd.pointcard.sdk.utility.VolleyImageCache;

class RPCManagerImpl extends RPCManager {

    private final RequestQueue mQueue;
    private final Context mContext;
    private final ImageLoader mImageLoader;
    /**
     * One FraudManager per manager instance; getFraudManager hands out this same object to every
     * caller.
     */
    private final FraudManager mFraudManager = new FraudManager();
    private Intent mUrlHandlerIntent;
    private String mAppId;
    private String mAppKey;
    private String mDomain;
    private String mToken;
    private boolean mRequireUserInfo;
    private boolean mRPayOption;

    //Passing RPCListener as a parameter is deprecated
    private RPCListener mListener;
    private BroadcastReceiver mSmsAuthReceiver;
    /**
     * Set by reauthenticate and cleared by the next setToken; it is what decides whether queued
     * tasks are replayed.
     */
    private boolean mAuthPending;
    /**
     * Keyed so that enqueuing twice under one key keeps only the latest task; a LinkedHashMap
     * keeps the original insertion position on such a replace, so replay follows first-enqueue
     * order.
     */
    private final Map<String, Runnable> mPendingTasks = new LinkedHashMap<>();

    RPCManagerImpl(Configuration config) {
        mContext = config.mContext;
        // Reuses a host-supplied queue when the configuration has one, so SDK requests share its
        // threads and cache.
        mQueue = config.mQueue != null ? config.mQueue : Volley.newRequestQueue(mContext);
        mDomain = config.mDomain;
        mAppId = config.mOTBAppId;
        mAppKey = config.mOTBAppKey;
        mUrlHandlerIntent = config.mUrlHandlerIntent;
        mRequireUserInfo = config.mRequireUserInfo;
        mImageLoader = new ImageLoader(mQueue, new VolleyImageCache());
    }

    @Override
    public void setToken(@NonNull String token) {
        // The token is pushed into both sub-managers as well, so all three hold the same value
        // after this call.
        mToken = token;
        BarcodeManager.INSTANCE.setToken(token);
        SmsAuthManager.INSTANCE.setAccessToken(token);
        // Replay happens only after reauthenticate; tasks added with enqueue alone wait for a
        // later setToken that follows a reauthenticate.
        if (mAuthPending) {
            // The flag is cleared and the map is copied and emptied before any task runs, so a
            // task that calls reauthenticate again starts a fresh pending round instead of
            // changing the map during iteration.
            mAuthPending = false;
            List<Runnable> tasks = new ArrayList<>(mPendingTasks.values());
            mPendingTasks.clear();
            for (Runnable task : tasks) {
                task.run();
            }
        }
    }

    @Override
    boolean isAuthPending() {
        return mAuthPending;
    }

    @Override
    void enqueue(Runnable task, String key) {
        // Only stores the task; it does not mark authentication pending.
        mPendingTasks.put(key, task);
    }

    @Override
    void reauthenticate(Runnable task, String key) {
        mAuthPending = true;
        enqueue(task, key);
    }

    @Override
    String getToken() {
        return mToken;
    }

    @Override
    public void setUserId(@NonNull String userId) {
        // Only the hash of the user id is stored and passed on; RPCPreferenceUtils uses it as the
        // prefix of every per-user preference key.
        String hashedUserId = RPCUtils.getHash(userId);

        RPCPreferenceUtils.setHashedUsername(mContext, hashedUserId);
        BarcodeManager.INSTANCE.setHashedId(hashedUserId);
    }

    @Override
    public void setUrlHandlerIntent(Intent intent) {
        mUrlHandlerIntent = intent;
    }

    @Override
    Intent getUrlHandlerIntent(Context context, @NonNull Uri uri) {
        // Only https links on API levels above 18 stay in the SDK flow; for example an http link,
        // or any link on API 18, falls through to a plain ACTION_VIEW intent.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.JELLY_BEAN_MR2 &&
                "https".equals(uri.getScheme())) {
            if (mUrlHandlerIntent != null) {
                // The configured handler intent is copied before setData, so the stored template
                // never takes on a caller's URI.
                return new Intent(mUrlHandlerIntent)
                        .setData(uri);
            }
            return new Intent(context, WebViewActivity.class)
                    .setData(uri);
        }
        return new Intent(Intent.ACTION_VIEW, uri);
    }

    @Deprecated
    @Override
    public void setStaging(boolean isStaging) {
    }

    @Override
    public void enableRPayOption(boolean enableRPayButtonOnBarcodeScreen) {
        mRPayOption = enableRPayButtonOnBarcodeScreen;
    }

    @Override
    boolean isRPayOptionEnabled() {
        // Requires API level 18 or higher in addition to the flag set by enableRPayOption.
        return Build.VERSION.SDK_INT > Build.VERSION_CODES.JELLY_BEAN_MR1 && mRPayOption;
    }


    @Override
    RPCTracker getTracker(@NonNull Context context) {
        return new RPCTracker(context);
    }

    @Override
    @Deprecated
    public void setRequireUserInfo(boolean requireUserInfo) {
        mRequireUserInfo = requireUserInfo;
    }

    @Override
    boolean getRequireUserInfo() {
        // Always false on a staging domain, whatever was configured.
        return mRequireUserInfo && !isStaging();
    }

    @Override
    boolean isStaging() {
        return isStagingDomain(mDomain);
    }

    @Override
    public void clearTermsAndConditions() {
        RPCPreferenceUtils.setTermsConditionsAccepted(mContext, false);
    }

    @Override
    public void clearUserGuideShown() {
        RPCPreferenceUtils.setUserGuideShown(mContext, false);
    }

    @Override
    void addRequest(Request request) {
        mQueue.add(request);
    }

    @Override
    public void cancelRequestAll(Object tag) {
        mQueue.cancelAll(tag);
    }

    @Override
    public Intent newBarcodeIntent() {
        return new Intent(mContext, RPCInitActivity.class);
    }

    @Override
    FraudManager getFraudManager() {
        return mFraudManager;
    }

    @Override
    ImageLoader getImageLoader() {
        return mImageLoader;
    }

    @Override
    Request<GetPointResult> fetchMemberPoints(Response.Listener<GetPointResult> listener, Response.ErrorListener errorListener) {
        // Each fetch builds a new client with the token held at call time, so a token set after
        // this call does not affect the returned request.
        return getClient(mToken).getPoint(listener, errorListener);
    }

    @Override
    Request<GetLimitedTimePointResult> fetchLimitedTimePoint(Response.Listener<GetLimitedTimePointResult> listener, Response.ErrorListener errorListener) {
        return getClient(mToken).getLimitedTimePoint(listener, errorListener);
    }

    @Override
    Request fetchBannerInfo(Response.Listener<BannerListResponse> listener, Response.ErrorListener errorListener) {
        return getClient(mToken).getBanner(listener, errorListener);
    }

    @Override
    Request fetchCampaignList(Response.Listener<RPCServiceCampaignResponse> listener, Response.ErrorListener errorListener) {
        return getClient(mToken).getCampaign(listener, errorListener);
    }

    @Override
    Request fetchDynamicConfigs(Response.Listener<MOSConfigResponse> listener, Response.ErrorListener errorListener) {
        return getClient(mToken).getMOSConfig(listener, errorListener);
    }

    /**
     * Staging is derived from the domain on every call rather than stored, so setBaseUrl changes
     * it too.
     */
    private RPCSDKClient getClient(String accessToken) {
        return RPCSDKClient.builder()
                .domain(mDomain)
                .accessToken(accessToken)
                .staging(isStagingDomain(mDomain))
                .build();
    }

    /**
     * Exact string match, trailing slash included; a null domain returns false because equals is
     * called on the constants.
     */
    private static boolean isStagingDomain(@NonNull String domain) {
        return "https://stg-24x7.api-host.example/engine/api/".equals(domain) ||
                "https://stg.api-host.example/engine/api/".equals(domain);
    }

    @Override
    @Deprecated
    public void setBaseUrl(@NonNull String baseUrl) {
        mDomain = baseUrl;
        // Re-runs initialization so the sub-managers pick up the new domain, but only once app id
        // and key are set too.
        initializeManagers();
    }

    @Override
    @Deprecated
    public void setOTBConstants(String appId, String appKey) {
        mAppId = appId;
        mAppKey = appKey;
        initializeManagers();
    }

    @Override
    @Deprecated
    public AsyncTask validateAndOpenBarcodeScreen(final Activity activity, String userID, String accessToken) {
        return validateAndOpenBarcodeScreen(activity, userID, accessToken, null, true);
    }

    @Override
    @Deprecated
    public AsyncTask validateAndOpenBarcodeScreen(final Activity activity, String userID, String accessToken, RPCListener listener) {
        // Without a listener the barcode screen is launched via the login activity; with one, it
        // is not.
        return validateAndOpenBarcodeScreen(activity, userID, accessToken, listener, listener == null);
    }

    @Override
    public AsyncTask validateAndOpenBarcodeScreen(final Activity activity, String userID, String accessToken,
                                                  RPCListener listener, boolean launchViaLoginActivity) {
        if (activity == null) {
            throw new IllegalArgumentException("Instance of Activity cannot be null");
        }

        // Checked before the arguments, so an unconfigured manager fails first even with valid
        // arguments.
        if (TextUtils.isEmpty(mAppId) || TextUtils.isEmpty(mAppKey)) {
            throw new IllegalStateException("OTB AppId or AppKey must not be null or blank. Please set using RPCManager.INSTANCE.setOTBConstants()");
        }

        if (TextUtils.isEmpty(userID)) {
            throw new IllegalArgumentException("userID must not be null or blank");
        }

        if (TextUtils.isEmpty(accessToken)) {
            throw new IllegalArgumentException("accessToken must not be null or blank");
        }

        mListener = listener;
        // The hashed user id is stored before the token, so any tasks replayed by setToken already
        // see the new user's preference keys.
        setUserId(userID);
        setToken(accessToken);

        Intent addCardintent = new Intent(activity, RPCInitActivity.class);
        activity.startActivity(addCardintent);

        return new ValidateAndOpenBarcodeTask().execute();
    }

    //Passing RPCListener as a parameter is deprecated
    @Override
    @Deprecated
    void tellResultToCallingActivity(boolean closeWasCalled) {
        // The listener is notified at most once; it is cleared right after so a later close does
        // not reach a stale caller.
        if (mListener != null) {
            mListener.onBarcodeScreenClosed(closeWasCalled);
            mListener = null;
        }

    }

    @Override
    protected void initializeManagers() {
        // Silently does nothing until all three values are present, so callers may set them in any
        // order.
        if (mAppId != null && mAppKey != null && mDomain != null) {
            BarcodeManager.initialize(mContext)
                    .staging(isStagingDomain(mDomain))
                    .domain(mDomain)
                    .requestQueue(mQueue)
                    .otbConstants(mAppId, mAppKey)
                    .apply();

            SmsAuthManager.initialize(mContext)
                    .otbConstants(mAppId, mAppKey)
                    .domain(mDomain)
                    .requestQueue(mQueue)
                    .setAuditLockedLink("https://card-info.example/info/app02_notice/?scid=wi_rpc_app02_notice_rs")
                    .enableClose()
                    .apply();
        }
    }

    @Override
    void registerAuthenticationReceiver(BroadcastReceiver smsAuthReceiver) {
        // The reference is kept so unregisterAuthenticationReceiver removes the same receiver;
        // LocalBroadcastManager delivers only broadcasts sent inside this process.
        mSmsAuthReceiver = smsAuthReceiver;
        LocalBroadcastManager.getInstance(mContext).registerReceiver(mSmsAuthReceiver,
                new IntentFilter("rakuten.intent.action.AUTHENTICATION_COMPLETE"));
    }

    @Override
    void unregisterAuthenticationReceiver() {

        LocalBroadcastManager.getInstance(mContext).unregisterReceiver(mSmsAuthReceiver);
    }


    private static class ValidateAndOpenBarcodeTask extends AsyncTask<Void, Void, Void> {

        @Override
        protected Void doInBackground(Void... params) {
            return null;
        }
    }

}
