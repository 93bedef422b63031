package jp.co.valvilio.sdtd.pointcard.sdk;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;

import androidx.annotation.CheckResult;
import androidx.annotation.NonNull;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.toolbox.ImageLoader;

import jp.co.valvilio.sdtd.pointcard.sdk.api.model.BannerListResponse;
import jp.co.valvilio.sdtd.pointcard.sdk.api.model.GetLimitedTimePointResult;
import jp.co.valvilio.sdtd.pointcard.sdk.api.model.GetPointResult;
import jp.co.valvilio.sdtd.pointcard.sdk.api.model.MOSConfigResponse;
import jp.co.valvilio.sdtd.pointcard.sdk.api.model.RPCServiceCampaignResponse;
import jp.co.valvilio.sdtd.pointcard.sdk.tracker.RPCTracker;
import jp.co.valvilio.sdtd.pointcard.sdk.utility.RPCListener;

/**
 * <p>Instance class used to configure and launch the flow for barcode scanning.
 * This class will guide you through initialisation of RPCManager, including configuration.
 *
 * <p>First, initialise RPCManager in your Application's <code>onCreate()</code>:
 * <pre><code>
 * public class MyApplication extends Application {
 *   onCreate() {
 *     // you may provide a custom RequestQueue:
 *     RPCManager.initialize(this)
 *         .otbConstants(BuildConfig.OTB_ID, BuildConfig.OTB_KEY)
 *         .domain(BuildConfig.DOMAIN)
 *         .requestQueue(Volley.newRequestQueue(this))
 *         .apply();
 *
 *     // or leave it out:
 *     RPCManager.initialize(this)
 *         .otbConstants(BuildConfig.OTB_ID, BuildConfig.OTB_KEY)
 *         .domain(BuildConfig.DOMAIN)
 *         .apply();
 *   }
 * }
 * </code></pre>
 *
 * You may use the singleton instance elsewhere by obtaining it via <code>RPCManager.INSTANCE</code>.
 *
 * @see #initialize(Context)
 * @see #validateAndOpenBarcodeScreen(Activity, String, String, RPCListener)
 */
@SuppressWarnings("RedundantThrows")
public class RPCManager {

    /**
     * Instance of RPCManager managed by SDK. Note that this is a volatile
     * class field, which needs to be initialised via Configuration.
     *
     * @see #initialize(Context)
     * */
    public static volatile RPCManager INSTANCE = new RPCManager();

    /**
     * Static method to start initialization from. Builds up configuration to use
     * when later calling {@link Configuration#apply()}.
     * @param context the current context. This will hold the application context, to
     *                ensure no activity leaks occur.
     * @return a configuration with default values which can be chained.
     *
     */
    @CheckResult(suggest="jp.co.valvilio.sdtd.pointcard.barcode.RPCManager.Configuration#apply()")
    public static Configuration initialize(Context context) {
        // Each call returns a new Configuration, and nothing takes effect until apply() runs.
        return new Configuration(context);
    }

    /**
     * Configuration object used to set necessary values to initialise the {@link RPCManager} instance.
     *
     * @see #initialize(Context)
     */
    public static class Configuration {

        final Context mContext;

        RequestQueue mQueue;

        String mDomain;

        String mOTBAppId;

        String mOTBAppKey;

        Intent mUrlHandlerIntent;

        /**
         * Stays true when requireUserInfo is never called.
         */
        boolean mRequireUserInfo = true;

        private Configuration(Context context) {
            // Only the application context is kept, so an activity passed in is not retained.
            mContext = context.getApplicationContext();
        }

        /**
         * Optional, to be set before {@link #apply()}.
         * @param queue the {@link RequestQueue} to be used for API calls.
         * @return this Configuration object
         */
        @CheckResult(suggest="jp.co.valvilio.sdtd.pointcard.barcode.BarcodeManager.Configuration#apply()")
        public Configuration requestQueue(RequestQueue queue) {
            mQueue = queue;
            return this;
        }

        /**
         * @param appId Your Rakuten OTB ID.
         * @param appKey Your Rakuten OTB key.
         * @return this Configuration object
         */
        @CheckResult(suggest="jp.co.valvilio.sdtd.pointcard.barcode.RPCManager.Configuration#apply()")
        public Configuration otbConstants(String appId, String appKey) {
            mOTBAppId = appId;
            mOTBAppKey = appKey;
            return this;
        }

        /**
         * @param domain Your app's domain
         * @return this Configuration object
         */
        @CheckResult(suggest="jp.co.valvilio.sdtd.pointcard.barcode.RPCManager.Configuration#apply()")
        public Configuration domain(String domain) {
            mDomain = domain;
            return this;
        }

        @CheckResult(suggest="jp.co.valvilio.sdtd.pointcard.barcode.RPCManager.Configuration#apply()")
        public Configuration urlHandlerIntent(Intent handler) {
            mUrlHandlerIntent = handler;
            return this;
        }

        /**
         * @param requireUserInfo boolean to indicate whether or not to use user ID when calling fetch
         * @return this configuration object.
         */
        @CheckResult(suggest="jp.co.valvilio.sdtd.pointcard.barcode.RPCManager.Configuration#apply()")
        public Configuration requireUserInfo(boolean requireUserInfo) {
            mRequireUserInfo = requireUserInfo;
            return this;
        }

        /**
         * Initializes the {@link RPCManager} with settings in this configuration object.
         * @throws IllegalStateException if this sdk is already initialized.
         */
        public synchronized RPCManager apply() {
            // Only the first apply or applyOld succeeds; every later call on either path throws.
            if (INSTANCE instanceof RPCManagerImpl) {
                // checking if this RPCManager is already initialized
                throw new IllegalStateException("RPCManager already initialized!");
            }
            // INSTANCE is replaced before the managers are initialized. If initializeManagers
            // throws, the SDK still counts as initialized and a second apply is refused.
            INSTANCE = new RPCManagerImpl(this);
            INSTANCE.initializeManagers();
            return INSTANCE;
        }

        /**
         * This method is here for compatibility with the older
         * {@link RPCManager#initialise(Context, RequestQueue)} method; it does not initialize the managers.
         */
        private synchronized RPCManager applyOld() {
            if (INSTANCE instanceof RPCManagerImpl) {
                // checking if this RPCManager is already initialized
                throw new IllegalStateException("RPCManager already initialized!");
            }
            // Same guard as apply, but initializeManagers is not called here.
            INSTANCE = new RPCManagerImpl(this);
            return INSTANCE;
        }
    }
    // Default implementations of the accessor methods, which throw until the SDK
    // has been initialized.

    public void setToken (String token) {notInitialized();}
    String getToken(){ notInitialized(); return null;}
    public void setUserId(String userid){notInitialized();}
    @Deprecated
    public void setRequireUserInfo(boolean forceRequireUserInfo) {notInitialized();}
    boolean getRequireUserInfo() {notInitialized();return false;}
    public void setUrlHandlerIntent(Intent handler){notInitialized();}
    Intent getUrlHandlerIntent(Context context, Uri uri){notInitialized();return null;}
    public void enableRPayOption(boolean enabled){notInitialized();}
    boolean isRPayOptionEnabled(){notInitialized();return false;}
    RPCTracker getTracker(@NonNull Context context){notInitialized();return null;}
    public Intent newBarcodeIntent(){notInitialized();return null;}
    boolean isStaging(){notInitialized();return false;}
    public void clearTermsAndConditions(){notInitialized();}
    public void clearUserGuideShown() {notInitialized();}
    void addRequest(Request request){notInitialized();}
    public void cancelRequestAll(Object tag){notInitialized();}
    ImageLoader getImageLoader(){notInitialized();return null;}
    FraudManager getFraudManager(){notInitialized();return null;}

    Request fetchBannerInfo(Response.Listener<BannerListResponse> bannerListResponseListener, Response.ErrorListener errorListener){
        notInitialized();return null;
    }
    Request<GetPointResult> fetchMemberPoints(Response.Listener<GetPointResult> listener, Response.ErrorListener errorListener){
        notInitialized();return null;
    }

    Request<GetLimitedTimePointResult> fetchLimitedTimePoint(Response.Listener<GetLimitedTimePointResult> listener, Response.ErrorListener errorListener){
        notInitialized();return null;
    }

    Request fetchCampaignList(Response.Listener<RPCServiceCampaignResponse> listener, Response.ErrorListener errorListener){
        notInitialized();
        return null;
    }
    Request fetchDynamicConfigs(Response.Listener<MOSConfigResponse> listener, final Response.ErrorListener errorListener){
        notInitialized();
        return null;
    }

    // Always throws; the return statements following calls to this method
    // are only there to satisfy the compiler.

    private void notInitialized() throws IllegalStateException {
        // The message builds the class name with getName, so it stays correct if the class is
        // renamed or moved.
        throw new IllegalStateException(
                "Not initialized! Forgot to call "
                        + RPCManager.class.getName()
                        + ".initialize(...) and .apply()?");
    }
    
    /**
     * This method is retained for backward compatibility.
     * @deprecated use {@link #initialize(Context)} instead.
     */
    @Deprecated
    public void initialise(Context context){
        // Passes a null queue, the same as leaving requestQueue out of the builder.
        this.initialise(context, null);
    }


    /**
     * This method is retained for backward compatibility. You may pass in the RequestQueue
     * to use.
     */
    public void initialise(Context context, RequestQueue requestQueue){
        // A fresh Configuration with only the queue set. The domain, OTB constants and URL handler
        // stay null, and requireUserInfo stays true.
        Configuration configuration = new Configuration(context);
        // Goes through applyOld, so the managers are not initialized, and the call throws if the
        // SDK was already initialized.
        configuration.requestQueue(requestQueue).applyOld();
    }

    @Deprecated
    public void setStaging(boolean isStaging) {notInitialized();}
    public void setBaseUrl(String domain){notInitialized();}
    public void setOTBConstants(String AppId,String  AppKey){notInitialized();}
    @Deprecated
    public AsyncTask validateAndOpenBarcodeScreen(Activity sourceActivity, String externalUserId, String token){notInitialized();return null;}
    @Deprecated
    public AsyncTask validateAndOpenBarcodeScreen(Activity sourceActivity, String externalUserId, String token, RPCListener listener){notInitialized();return null;}
    public AsyncTask validateAndOpenBarcodeScreen(Activity sourceActivity, String externalUserId, String token, RPCListener listener, boolean skipFinish){notInitialized();return null;}
    void tellResultToCallingActivity(boolean result){notInitialized();}
    /**
     * apply calls this on the RPCManagerImpl it has just created, so this throwing version runs
     * only if that class does not override it.
     */
    protected void initializeManagers() {notInitialized();}

    /** True after a request was refused (401) until the host sets a new token. */
    boolean isAuthPending() {notInitialized();return false;}
    /** Holds the task under its key (one per key) until the next setToken. */
    void enqueue(Runnable task, String key) {notInitialized();}
    /** Marks the token refused and holds the task to run again once a new token is set. */
    void reauthenticate(Runnable task, String key) {notInitialized();}

    void registerAuthenticationReceiver(BroadcastReceiver receiver) {notInitialized();}
    void unregisterAuthenticationReceiver() {notInitialized();}
}
