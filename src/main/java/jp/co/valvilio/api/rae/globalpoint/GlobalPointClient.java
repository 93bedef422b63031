package jp.co.valvilio.api.rae.globalpoint;

import android.support.annotation.CheckResult;
import android.support.annotation.Nullable;

import com.android.volley.Response;

import jp.co.valvilio.api.core.BaseRequest;
import jp.co.valvilio.api.rae.globalpoint.model.GetAccountResult;

/**
 * Client which issues requests to the GlobalPoint APIs.
 */
public final class GlobalPointClient {
    /**
     * Path relative to the client's domain, set on GetAccountRequest.
     */
    static final String PATH_GLOBALPOINT_GET_ACCOUNT =
            "engine/api/GlobalPoint/GetAccount/20140226";
    public static final String DOMAIN_RAE_STG_REGULAR = "https://stg.app.example";
    public static final String DOMAIN_RAE_PROD_REGULAR = "https://app.example";
    public static final String DOMAIN_RAE_STG_24x7 = "https://stg.24x7.app.example";
    public static final String DOMAIN_RAE_PROD_24x7 = "https://24x7.app.example";

    private final String mDomain;
    private String mAccessToken;
    private final String mMallId;

    /**
     * Builder values are copied once, so changing the builder afterwards does not affect this
     * client.
     */
    private GlobalPointClient(final Builder builder) {
        this.mDomain = builder.mDomain;
        this.mMallId = builder.mMallId;
        this.mAccessToken = builder.mAccessToken;
    }

    /**
     * Creates a GlobalPoint client Builder instance.
     * @return Builder instance
     */
    public static Builder builder() {
        return new Builder();
    }

    /**
     * Provides details for the authenticated user's global point balances.
     *
     * @param listener      Event listener to receive the response.
     * @param errorListener Event listener for errors.
     * @return Request for the account details.
     */
    @CheckResult
    public BaseRequest<GetAccountResult> getAccount(
            final Response.Listener<GetAccountResult> listener,
            final Response.ErrorListener errorListener) {
        // Each call creates a new request from the current domain, mall ID and token. The returned
        // request is not sent until it is added to a Volley queue.
        return new GetAccountRequest(this, listener, errorListener);
    }

    /*package*/ String getDomain() {
        return mDomain;
    }

    /*package*/ String getMallId() {
        return mMallId;
    }

    /*package*/ String getAccessToken() {
        return mAccessToken;
    }

    /**
     * Builder class.
     */
    public static class Builder {
        /**
         * The domain defaults to production 24x7. The mall ID has no default, so build() fails
         * until setMallId is called.
         */
        private String mDomain = DOMAIN_RAE_PROD_24x7;
        private String mMallId = null;
        private String mAccessToken = null;

        private Builder() {
        }

        /**
         * Set 24x7 related domain. default is {@link GlobalPointClient#DOMAIN_RAE_PROD_24x7}
         * @param domain Domain for RAE 24x7
         * @return Builder instance.
         */
        public Builder setDomain(final String domain) {
            // Null is accepted here but rejected by build().
            mDomain = domain;
            return this;
        }

        /**
         * Builds GlobalPointClient instance.
         *
         * @return GlobalPointClient
         * @throws IllegalArgumentException If a domain, mall ID is not set.
         */
        public GlobalPointClient build() {
            // This can only fail after setDomain(null), since the domain has a default.
            if (mDomain == null) {
                throw new IllegalArgumentException("Domain not set");
            }
            if (mMallId == null) {
                throw new IllegalArgumentException("Mall-Id not set");
            }
            return new GlobalPointClient(this);
        }

        public Builder setMallId(final String mallId) {
            mMallId = mallId;
            return this;
        }

        /**
         * A null token is allowed, and requests are then sent without an Authorization header.
         */
        public Builder setAccessToken(@Nullable final String mAccessToken) {
            this.mAccessToken = mAccessToken;
            return this;
        }
    }
}
