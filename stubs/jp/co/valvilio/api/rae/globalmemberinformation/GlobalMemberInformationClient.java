// Stand-in for the RAE GlobalMemberInformation client (not served): GET {domain}/engine/api/GlobalMemberInformation/GetName/20140819?mallId=.
package jp.co.valvilio.api.rae.globalmemberinformation;

import com.android.volley.Response;

import jp.co.valvilio.api.core.BaseRequest;
import jp.co.valvilio.api.rae.globalmemberinformation.model.GetNameResult;
import jp.co.valvilio.api.rae.memberinformation.MemberInformationClient;

public final class GlobalMemberInformationClient {
    private final MemberInformationClient mClient;
    private final String mMall;

    private GlobalMemberInformationClient(Builder b) {
        mClient = MemberInformationClient.builder().domain(b.mDomain).token(b.mToken).build();
        mMall = b.mMall;
    }

    public static Builder builder() {
        return new Builder();
    }

    public BaseRequest<GetNameResult> getName(Response.Listener<GetNameResult> l, Response.ErrorListener el) {
        MemberInformationClient.Get<GetNameResult> request = new MemberInformationClient.Get<>(mClient,
                "engine/api/GlobalMemberInformation/GetName/20140819", GetNameResult.class, l, el);
        request.setQueryParam("mallId", mMall);
        return request;
    }

    public static final class Builder {
        private String mDomain;
        private String mMall;
        private String mToken;

        public Builder domain(String domain) { mDomain = domain; return this; }
        public Builder mall(String mall) { mMall = mall; return this; }
        public Builder token(String token) { mToken = token; return this; }

        public GlobalMemberInformationClient build() {
            return new GlobalMemberInformationClient(this);
        }
    }
}
