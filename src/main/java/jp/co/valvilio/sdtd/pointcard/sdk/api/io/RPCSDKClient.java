/*
 * Builds API requests for one configuration: a domain, a staging flag and an access token, all set
 * once through Builder. Each factory method returns a new request that is not yet queued, so the
 * caller must add it to a Volley RequestQueue. The point and limited-time point requests copy the
 * domain and token when they are built. The banner and config requests use fixed addresses picked
 * by the staging flag and ignore the domain.
 */
package jp.co.valvilio.sdtd.pointcard.sdk.api.io;

import androidx.annotation.CheckResult;

import com.android.volley.Response;

import jp.co.valvilio.api.core.BaseRequest;
import jp.co.valvilio.sdtd.pointcard.sdk.api.model.BannerListResponse;
import jp.co.valvilio.sdtd.pointcard.sdk.api.model.GetLimitedTimePointResult;
import jp.co.valvilio.sdtd.pointcard.sdk.api.model.GetPointResult;
import jp.co.valvilio.sdtd.pointcard.sdk.api.model.MOSConfigResponse;
import jp.co.valvilio.sdtd.pointcard.sdk.api.model.RPCServiceCampaignResponse;

@SuppressWarnings("WeakerAccess")
public class RPCSDKClient {
    /**
     * Fixed addresses, separate from mDomain; the request builders choose between each pair with
     * getStaging().
     */
    static final String BANNER_URL_PROD = "https://pointcard.valvilio.co.jp/sp/inc/app_sdk/banner/pointpartner_appli_banner.json?scid=su_2312";
    static final String BANNER_URL_STG = "https://api.myjson.com/bins/t3z16";

    /**
     * Relative API paths, passed to setUrlPath alongside the domain that RPCSDKBaseRequest sets.
     */
    static final String PATH_GET_POINT = "engine/api/MemberInformation/GetPoint/20160519";
    static final String PATH_GET_LIMITED_TIME_POINT = "engine/api/MemberInformation/GetLimitedTimePoint/20170516";

    static final String CAMPAIGNS_URL_PROD = "https://pointcard.valvilio.co.jp/sp/inc/output/app/pointpartner_appli_new_campaign.json?";
    static final String CAMPAIGNS_URL_STG = "https://api.myjson.com/bins/xasia";

    static final String DYNAMIC_CONFIGS_URL_PROD = "https://mosjeast.blob.core.windows.net/properties/rpointcard/production";
    static final String DYNAMIC_CONFIGS_URL_STG = "https://mosjeast.blob.core.windows.net/properties/rpointcard/staging";


    /**
     * Public domain choices for Builder.domain; Builder defaults to the production 24x7 one.
     */
    public static final String DOMAIN_RAE_PROD_REGULAR = "https://app.valvilio.co.jp";
    public static final String DOMAIN_RAE_PROD_24x7 = "https://24x7.app.valvilio.co.jp";
    public static final String DOMAIN_RAE_STG_REGULAR = "https://stg.app.valvilio.co.jp";
    public static final String DOMAIN_RAE_STG_24x7 = "https://stg.24x7.app.valvilio.co.jp";

    private final String mDomain;
    private final boolean mStaging;
    /**
     * Copied into a request's Authorization header when that request is constructed.
     */
    private String mAccessToken;

    public static Builder builder() {
        return new Builder();
    }

    /**
     * Private, so clients come only from Builder.build, which checks the domain.
     */
    private RPCSDKClient(Builder builder) {
        mDomain = builder.mDomain;
        mAccessToken = builder.mAccessToken;
        mStaging = builder.mStaging;
    }

    /**
     * The returned request does nothing until queued, hence CheckResult.
     */
    @CheckResult(suggest = "#queue(com.android.volley.RequestQueue)")
    public BaseRequest<GetPointResult> getPoint(Response.Listener<GetPointResult> listener, Response.ErrorListener errorListener) {
        return new GetPointRequest(this, listener, errorListener);
    }

    /**
     * Returns a raw BaseRequest; the banner address depends only on the staging flag.
     */
    public BaseRequest getBanner(Response.Listener<BannerListResponse> listener, Response.ErrorListener errorListener) {
        return new BannerListRequest.Builder().build(this, listener, errorListener);
    }

    /**
     * Delegates to the campaign request's Builder with this client.
     */
    public BaseRequest getCampaign(Response.Listener<RPCServiceCampaignResponse> listener, Response.ErrorListener errorListener) {
        return new RPCServiceCampaignRequest.Builder().build(this, listener, errorListener);
    }


    /**
     * Like getBanner, the address comes from the staging flag.
     */
    public BaseRequest getMOSConfig(Response.Listener<MOSConfigResponse> listener, Response.ErrorListener errorListener) {
        return new MOSConfigRequest.Builder().build(this, listener, errorListener);
    }

    @CheckResult(suggest = "#queue(com.android.volley.RequestQueue)")
    public BaseRequest<GetLimitedTimePointResult> getLimitedTimePoint(Response.Listener<GetLimitedTimePointResult> listener, Response.ErrorListener errorListener) {
        return new GetLimitedTimePointRequest(this, listener, errorListener);
    }

    /**
     * Package-private accessors read by the request classes.
     */
    String getDomain() {
        return mDomain;
    }

    String getAccessToken() {
        return mAccessToken;
    }

    boolean getStaging() {
        return mStaging;
    }


    /**
     * Builder class to build RPCSDKClient instance
     */
    public static class Builder {
        /**
         * Defaults are the production 24x7 domain, no token and production addresses.
         */
        private String mDomain = RPCSDKClient.DOMAIN_RAE_PROD_24x7;
        private String mAccessToken = null;
        private boolean mStaging = false;

        private Builder() {
        }

        public Builder domain(String domain) {
            mDomain = domain;
            return this;
        }

        public Builder accessToken(String token) {
            mAccessToken = token;
            return this;
        }

        public Builder staging(boolean stg) {
            mStaging = stg;
            return this;
        }


        public RPCSDKClient build() {
            // Only the domain is checked: calling domain(null) makes build throw, while a null
            // token is accepted.
            if (mDomain == null) {
                throw new IllegalArgumentException("Domain not set");
            }
            return new RPCSDKClient(this);
        }
    }
}
