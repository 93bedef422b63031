package jp.co.valvilio.pointpartner.sms_auth;

import android.content.Context;

import androidx.annotation.CheckResult;

import com.android.volley.RequestQueue;

import jp.co.valvilio.pointpartner.sms_auth.tracker.SmsAuthTracker;

/**
 * Configure and save SMS Auth related constants.
 *
 * Example:
 * {@code
 * // Preparation:
 * Activity myActivity = ...;
 * RequestQueue queue = AppSingleton.getInstance(myActivity).getRequestQueue();
 * SmsAuthTracker tracker = new SmsAuthTracker() {
 *     {@literal @}Override
 *     public void trackView(String screenName) {
 *         Tracker sharedTracker = ((SampleApplication) myActivity.getApplication()).getSharedTracker();
 *         sharedTracker.setScreenName(screenName);
 *         sharedTracker.send(new HitBuilders.ScreenViewBuilder().build());
 *     }
 * };
 *
 * // Configuration (note that all methods mentioned here are optional as long as you don't mind
 * // using the default implementations. For possible values see the respective methods'
 * // documentations and the default value's constants)
 * SmsAuthManager.initialize(myActivity)
 *         .requestQueue(queue)
 *         .otbConstants("123456", "ABCDEF")
 *         .enableClose()
 *         .tracker(tracker)
 *         .apply();
 * }
 */
public class SmsAuthManager {

    /**
     * Public key string. Callers read the extra under exactly this value.
     */
    public static final String EXTRA_AUTHENTICATED = "rakuten.intent.extra.AUTHENTICATED";

    /**
     * Intent action used for providing the authentication state to the calling activity.
     */
    public static final String ACTION_AUTHENTICATION_COMPLETE = "rakuten.intent.action.AUTHENTICATION_COMPLETE";

    /**
     * Configures the {@link SmsAuthManager}
     *
     * @param context the context
     * @return the {@link Configuration} instance (apply() must be called as last step)
     */
    @CheckResult(suggest = "SmsAuthManager.Configuration#apply()")
    public static Configuration initialize(Context context) {
        // Returns a fresh Configuration. Nothing takes effect until apply() is called on it.
        return new Configuration(context);
    }

    /**
     * Sets the access token used for the API calls.
     *
     * @param token the new access token
     */
    public void setAccessToken(String token) {
        // This base class is the placeholder INSTANCE holds before apply(). Every method that
        // calls notInitialized throws IllegalStateException, so configure first.
        notInitialized();
    }

    /**
     * Sends a request to the SMS Auth API to tell whether the authentication is per SMS required or
     * not.
     *
     * @param callback the {@link ISmsAuthDao.ISmsAuthDaoCallback}.
     */
    public void checkSmsAuthStatus(ISmsAuthDao.ISmsAuthDaoCallback callback) {
        notInitialized();
    }

    ISmsAuthDao getSmsAuthDao() {
        notInitialized();
        // Unreachable: notInitialized always throws. The return only satisfies the compiler.
        return null;
    }

    SmsAuthTracker getTracker() {
        notInitialized();
        return null;
    }

    boolean isCloseEnabled() {
        notInitialized();
        return false;
    }

    String getAuditLockedLink() {
        notInitialized();
        return null;
    }

    String getDidNotReceiveSMSLink() {
        return null;
    }

    /**
     * Always throws. It is declared void, so callers need an unreachable return after it.
     */
    private static void notInitialized() throws IllegalStateException {
        throw new IllegalStateException("Not initialized! Forgot to call "
                + SmsAuthManager.class.getName() + ".initialize(...) and .apply()?");
    }

    /**
     * Fluent wrapper for setting various configuration parameters (not just the API parameters).
     */
    public static class Configuration {

        final Context mContext;

        RequestQueue mQueue;
        String mDomain;
        String mOTBAppId;
        String mOTBAppKey;
        boolean mCloseEnabled;
        SmsAuthTracker mTracker;
        String mAuditLockedLink;
        ISmsAuthDao mDao;

        String mDidNotReceiveSMSLink;

        private Configuration(Context context) {
            // Only the application context is kept, so neither the configuration nor the manager
            // built from it holds an activity.
            this.mContext = context.getApplicationContext();
        }

        /**
         * The Volley request queue to use for performing API calls. If not set a new queue will
         * be created by the manager.
         *
         * @param queue the queue to use
         */
        @CheckResult(suggest = "SmsAuthManager.Configuration#apply()")
        public Configuration requestQueue(RequestQueue queue) {
            // Null means SmsAuthManagerImpl creates its own Volley queue.
            mQueue = queue;
            return this;
        }

        /**
         * Sets identifiers required by the API
         *
         * @param id your OTB app id
         * @param key your OTB app key
         */
        @CheckResult(suggest = "SmsAuthManager.Configuration#apply()")
        public Configuration otbConstants(String id, String key) {
            mOTBAppId = id;
            mOTBAppKey = key;
            return this;
        }

        /**
         * The domain where the API is reachable at (may differ across environments)
         *
         * @param domain the full domain name without path
         */
        @CheckResult(suggest = "SmsAuthManager.Configuration#apply()")
        public Configuration domain(String domain) {
            mDomain = domain;
            return this;
        }

        /**
         * Shows a close button in the SMS Auth activity to let the user escape the activity early.
         */
        @CheckResult(suggest = "SmsAuthManager.Configuration#apply()")
        public Configuration enableClose() {
            mCloseEnabled = true;
            return this;
        }

        /**
         * Link to additional information for the user if deemed necessary
         */
        @CheckResult(suggest = "SmsAuthManager.Configuration#apply()")
        public Configuration setAuditLockedLink(String link) {
            mAuditLockedLink = link;
            return this;
        }

        /**
         * Link to additional information for the user if deemed necessary
         */
        @CheckResult(suggest = "SmsAuthManager.Configuration#apply()")
        public Configuration setDidNotReceiveSMSLink(String link) {
            mDidNotReceiveSMSLink = link;
            return this;
        }

        /**
         * A tracker for tracking the SMS Auth workflow. If not set a default tracker is used.
         *
         * @param tracker the tracker implementation
         */
        @CheckResult(suggest = "SmsAuthManager.Configuration#apply()")
        public Configuration tracker(SmsAuthTracker tracker) {
            mTracker = tracker;
            return this;
        }

        /**
         * The data access object to use for requesting the API. Overwrites {@link #requestQueue(RequestQueue)}.
         * Set this method if you are not happy with the default implementation and prefer to roll
         * out your own API client.
         *
         * @param dao the DAO to use
         */
        @CheckResult(suggest = "SmsAuthManager.Configuration#apply()")
        public Configuration dataAccessObject(ISmsAuthDao dao) {
            // When set, getSmsAuthDao returns this object, and the queue is not used for status
            // checks.
            mDao = dao;
            return this;
        }

        /**
         * Applies this configuration. This method needs to be called as last method of the
         * configuration stack otherwise nothing will happen.
         *
         * @return the ready to use SmsAuthManager for convenience
         */
        public synchronized SmsAuthManager apply() {
            // The check and the assignment sit in one synchronized method, so two threads cannot
            // both install a manager. A second apply throws instead of replacing the first
            // configuration. The placeholder is a plain SmsAuthManager and fails the instanceof
            // test.
            if (INSTANCE instanceof SmsAuthManagerImpl) {
                throw new IllegalStateException("SmsAuthManager already initialized!");
            }
            // The impl copies every value into final fields now. Calling setters on this
            // Configuration afterwards changes nothing.
            INSTANCE = new SmsAuthManagerImpl(this);
            return INSTANCE;
        }
    }

    /**
     * Holds the throwing placeholder until apply() replaces it once. volatile so other threads see
     * the replacement.
     */
    public static volatile SmsAuthManager INSTANCE = new SmsAuthManager();
}
