/*
 * Holds the settings sent with SMS auth API calls and creates the three request objects for
 * checking status, requesting a code and verifying a code. A client can only be made through the
 * nested Builder, whose build() checks the required fields and copies them into final fields. Each
 * factory method passes this client into the request it creates. The access token may stay null,
 * and the app version is 0 unless set.
 */
package jp.co.valvilio.pointpartner.sms_auth;

import androidx.annotation.Nullable;

import com.android.volley.Response;

import jp.co.valvilio.api.core.BaseRequest;

class SmsAuthClient {

    /**
     * Relative endpoint paths, not full URLs; the domain is kept separately in mDomain, and
     * SmsAuthCheckStatusRequest sets PATH_CHECK_STATUS as its URL path.
     */
    static final String PATH_CHECK_STATUS = "/engine/api/PointPartner/CheckSMSAuthStatus/20181024";
    static final String PATH_REQUEST_CODE = "/engine/api/PointPartner/RequestSMSAuthCode/20181024";
    static final String PATH_VERIFY_CODE = "/engine/api/PointPartner/VerifySMSAuthCode/20181024";

    private final String mDomain;
    private final String mAccessToken;
    private final String mAppId;
    private final int mAppVersion;
    private final String mAppKey;
    private final String mDeviceId;

    static Builder builder() {
        return new Builder();
    }

    /**
     * Private so instances come only from Builder.build(), after its null checks have passed.
     */
    private SmsAuthClient(Builder builder) {
        this.mDomain = builder.mDomain;
        this.mAccessToken = builder.mAccessToken;
        this.mAppId = builder.mAppId;
        this.mAppVersion = builder.mAppVersion;
        this.mAppKey = builder.mAppKey;
        this.mDeviceId = builder.mDeviceId;
    }

    BaseRequest getCheckStatusRequest(Response.Listener<SmsAuthDto> responseListener,
        Response.ErrorListener errorListener) {
        return new SmsAuthCheckStatusRequest(this, responseListener, errorListener);
    }

    BaseRequest getRequestCodeRequest(Response.Listener<SmsAuthDto> responseListener,
        Response.ErrorListener errorListener, String phoneNumber) {
        return new SmsAuthRequestCodeRequest(this, responseListener, errorListener, phoneNumber);
    }

    /**
     * The phoneNumber argument goes unchanged into the verify request, in the same position as for
     * the code request.
     */
    BaseRequest getVerifyCodeRequest(Response.Listener<SmsAuthDto> responseListener,
        Response.ErrorListener errorListener, String phoneNumber) {
        return new SmsAuthVerifyCodeRequest(this, responseListener, errorListener, phoneNumber);
    }

    static class Builder {
        private String mDomain = null;
        private String mAccessToken = null;
        private String mAppId = null;
        /**
         * Unlike the String fields, build() does not check this; if appVersion() is never called
         * the int stays 0.
         */
        private int mAppVersion;
        private String mAppKey = null;
        private String mDeviceId;

        private Builder() {
        }

        Builder domain(String domain) {
            this.mDomain = domain;
            return this;
        }

        /**
         * Marked nullable and not checked in build(), so a client can be built before any token is
         * set.
         */
        Builder accessToken(@Nullable String token) {
            this.mAccessToken = token;
            return this;
        }

        Builder appId(String appId) {
            this.mAppId = appId;
            return this;
        }

        Builder appVersion(int appVersion) {
            this.mAppVersion = appVersion;
            return this;
        }

        Builder appKey(String appKey) {
            this.mAppKey = appKey;
            return this;
        }

        Builder deviceId(String deviceId) {
            this.mDeviceId = deviceId;
            return this;
        }

        /**
         * Build a new immutable instance given the set of supplied variables.
         */
        SmsAuthClient build() {
            // The checks run in this order, so with several fields missing only the first one,
            // domain, is reported; an empty string passes because only null is rejected.
            if (mDomain == null) {
                throw new IllegalArgumentException("Domain not set");
            }
            if (mAppId == null) {
                throw new IllegalArgumentException("App ID not set");
            }
            if (mAppKey == null) {
                throw new IllegalArgumentException("App Key not set");
            }
            if (mDeviceId == null) {
                throw new IllegalArgumentException("Device ID not set");
            }

            return new SmsAuthClient(this);
        }
    }

    String getDomain() {
        return mDomain;
    }

    String getAccessToken() {
        return mAccessToken;
    }

    String getAppId() {
        return mAppId;
    }

    int getAppVersion() {
        return mAppVersion;
    }

    String getAppKey() {
        return mAppKey;
    }

    String getDeviceId() {
        return mDeviceId;
    }
}
