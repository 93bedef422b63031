/*
 * Provides a process-wide entry point whose INSTANCE starts as a placeholder on which every
 * operation throws IllegalStateException. Callers get a Configuration from initialize, set the
 * request queue, OTB constants, staging flag and domain, and then call apply, which swaps INSTANCE
 * for a BarcodeManagerImpl built from those values. BarcodeService and CompatibilityService reach
 * the network through the package-private fetch methods of whatever INSTANCE currently is, so
 * requests work only after apply has run.
 */
package jp.co.valvilio.pointpartner.barcode;

import android.content.Context;

import androidx.annotation.CheckResult;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;

import jp.co.valvilio.pointpartner.barcode.api.model.CompatibilityResponse;
import jp.co.valvilio.pointpartner.barcode.api.model.MailMagazineResponse;
import jp.co.valvilio.pointpartner.barcode.api.model.OTBNumberInfo;
import jp.co.valvilio.pointpartner.barcode.api.model.UserInfo;

public class BarcodeManager {

    /**
     * Volatile so that the implementation installed by apply on one thread is seen by callers on
     * other threads.
     */
    public static volatile BarcodeManager INSTANCE = new BarcodeManager();

    /**
     * Call this function to initialize the BarcodeManager for the application.
     * You will need to call {@link BarcodeManager.Configuration#apply()} after you have provided
     * the constants used by the application.
     *
     * @param context The application-level context.
     * @see BarcodeManager.Configuration
     */
    @CheckResult(suggest = "jp.co.valvilio.sdtd.pointcard.barcode.BarcodeManager.Configuration#apply()")
    public static Configuration initialize(Context context) {
        // Only captures the context; nothing takes effect until apply is called on the returned
        // builder.
        return new Configuration(context);
    }

    /**
     * Sets the oauth token to use for OTB requests.
     */
    public void setToken(String token) {
       // Each method of this base class only throws; BarcodeManagerImpl overrides all of them with
       // the working behavior.
       notInitialized();
    }

    public void setHashedId(String hashedId) {
       notInitialized();
    }

    public void setAppInfo(String appId, String appKey) {
       notInitialized();
    }

    @NonNull
    public BarcodeService getBarcodeService() {
       notInitialized();
       // Never reached because notInitialized always throws; the return exists only because Java
       // requires a value here.
       return null;
    }

    @NonNull
    public CompatibilityService getCompatibilityService() {
        notInitialized();
        return null;
    }

    /**
     * Package-private so that only the services in this package issue these requests; the
     * implementation queues them before returning.
     */
    Request fetchBarcodeNumber(Response.Listener<OTBNumberInfo> callback, Response.ErrorListener
            errorCallback) {
       notInitialized();
       return null;
    }

    Request fetchDeviceCompatibility(Response.Listener<CompatibilityResponse> callback, Response
            .ErrorListener errorCallback) {
       notInitialized();
       return null;
    }

    /**
     * Public counterpart that the implementation returns without queueing, so the caller must add
     * the request to a RequestQueue.
     */
    public Request newMemberInfoRequest(Response.Listener<UserInfo> callback, Response
            .ErrorListener errorCallback) {
        notInitialized();
        return null;
    }

    public Request newMailMagazineRequest(Response.Listener<MailMagazineResponse> callback, Response
            .ErrorListener errorCallback) {
        notInitialized();
        return null;
    }

    /**
     * Throw this to notify the API customer that they forgot to call initialize() or
     * BarcodeManager.Configuration#apply()
     * @throws IllegalStateException On every execution
     */
    private void notInitialized() throws IllegalStateException {
        throw new IllegalStateException("Not initialized! Forgot to call " + BarcodeManager.class
                .getName() + ".initialize(...) and .apply()?");
    }

    /**
     * Helper builder that you should use to configure the BarcodeManager.
     */
    public static class Configuration {
        // Package-accessible fields
        final Context mContext;
        /**
         * Left null, this makes the implementation create its own Volley queue from the context.
         */
        @Nullable RequestQueue mQueue = null;
        boolean mStaging = false;
        /**
         * These also become the default app id and key that the implementation falls back to when
         * setAppInfo passes null.
         */
        String mOTBAppId;
        String mOTBAppKey;
        String mDomain;

        private Configuration(Context context) {
            // Keeps the application context rather than the given one, so an Activity passed here
            // is not held by the long-lived manager.
            mContext = context.getApplicationContext();
        }

        /**
         * @param queue
         * @return The current builder.
         */
        @CheckResult(suggest = "jp.co.valvilio.sdtd.pointcard.barcode.BarcodeManager" +
                ".Configuration#apply()")
        public Configuration requestQueue(RequestQueue queue) {
            mQueue = queue;
            return this;
        }

        @CheckResult(suggest = "jp.co.valvilio.sdtd.pointcard.barcode.BarcodeManager" +
                ".Configuration#apply()")
        public Configuration otbConstants(String appId, String appKey) {
            mOTBAppId = appId;
            mOTBAppKey = appKey;
            return this;
        }

        @CheckResult(suggest = "jp.co.valvilio.sdtd.pointcard.barcode.BarcodeManager" +
                ".Configuration#apply()")
        public Configuration staging(boolean staging) {
            mStaging = staging;
            return this;
        }

        public Configuration domain(String domain) {
            mDomain = domain;
            return this;
        }

        /**
         * Synchronized on this builder only; a second apply after a successful one fails because
         * INSTANCE is already an implementation.
         */
        public synchronized BarcodeManager apply() {
            if (INSTANCE instanceof BarcodeManagerImpl) {
                throw new IllegalStateException("LoginManager already initialized!");
            }

            // Later calls through BarcodeManager.INSTANCE reach the implementation, while
            // references to the old placeholder still throw.
            INSTANCE = new BarcodeManagerImpl(this);
            return INSTANCE;
        }
    }
}
