/*
 * The working SmsAuthManager created by Configuration.apply(), which copies the configured values
 * into final fields and fills in defaults where they were left unset. Only the access token can
 * change after construction. Each getSmsAuthDao() call without a custom DAO builds a fresh
 * SmsAuthClient from the current fields, so a token set later applies to requests made after it.
 */
package jp.co.valvilio.pointpartner.sms_auth;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.Volley;

import jp.co.valvilio.pointpartner.sms_auth.tracker.SmsAuthTracker;
import jp.co.valvilio.pointpartner.sms_auth.tracker.SmsAuthTrackerImpl;

class SmsAuthManagerImpl extends SmsAuthManager {

    /**
     * Fixed app version passed to every client built here; Configuration has no setter for it.
     */
    private final static int OTB_APP_VERSION = 0;

    private final RequestQueue mQueue;

    private final String mDomain;
    private final String mAppId;
    private final String mAppKey;
    private final int mAppVersion;
    private final String mDeviceId;
    private final boolean mCloseEnabled;
    private final String mAuditLockedLink;
    private final String mDidNotReceiveSMSLink;
    private final SmsAuthTracker mTracker;
    private final ISmsAuthDao mDataAccessObject;

    private String mToken;

    SmsAuthManagerImpl(final Configuration configuration) {
        // A queue supplied by the caller is reused; otherwise a new Volley queue is made from the
        // application context stored by Configuration.
        mQueue = configuration.mQueue != null ? configuration.mQueue
                : Volley.newRequestQueue(configuration.mContext);
        mDomain = configuration.mDomain;
        mAppId = configuration.mOTBAppId;
        mAppKey = configuration.mOTBAppKey;
        mAppVersion = OTB_APP_VERSION;
        mDeviceId = SmsUtils.getDeviceId(configuration.mContext);
        mCloseEnabled = configuration.mCloseEnabled;
        mAuditLockedLink = configuration.mAuditLockedLink != null ? configuration.mAuditLockedLink
                : SmsAuthConstants.DEFAULT_AUDIT_LOCKED_LINK;
        mDidNotReceiveSMSLink = configuration.mDidNotReceiveSMSLink != null ? configuration.mDidNotReceiveSMSLink
                : SmsAuthConstants.DEAFAULT_DID_NOT_RECEIVE_SMS_LINK;
        mTracker = configuration.mTracker != null ? configuration.mTracker
                : new SmsAuthTrackerImpl(configuration.mContext);
        // May be null, in which case getSmsAuthDao falls back to the Volley implementation; when a
        // DAO is set, the queue created above goes unused.
        mDataAccessObject = configuration.mDao;
    }

    @Override
    public void setAccessToken(final String accessToken) {
        this.mToken = accessToken;
    }

    @Override
    public void checkSmsAuthStatus(final ISmsAuthDao.ISmsAuthDaoCallback callback) {
        getSmsAuthDao().checkSmsAuthStatus(callback);
    }

    @Override
    ISmsAuthDao getSmsAuthDao() {
        return mDataAccessObject != null ? mDataAccessObject : new SmsAuthDaoVolleyRAEImpl(getClient(), mQueue);
    }

    @Override
    SmsAuthTracker getTracker() {
        return mTracker;
    }

    @Override
    boolean isCloseEnabled() {
        return mCloseEnabled;
    }

    @Override
    String getAuditLockedLink() {
        return mAuditLockedLink;
    }

    @Override
    String getDidNotReceiveSMSLink(){
        return mDidNotReceiveSMSLink;
    }

    /**
     * build() throws IllegalArgumentException if the domain, app id or app key were never
     * configured, because apply() does not check them, so the failure appears on the first request
     * rather than at setup.
     */
    private SmsAuthClient getClient() {
        return SmsAuthClient.builder()
                .domain(mDomain)
                .accessToken(mToken)
                .appId(mAppId)
                .appKey(mAppKey)
                .appVersion(mAppVersion)
                .deviceId(mDeviceId)
                .build();
    }
}
