// Stand-in for the RAE MemberInformation client (not served): GET requests on {domain}/engine/api/MemberInformation/..., "OAuth2 <token>".
package jp.co.valvilio.api.rae.memberinformation;

import com.android.volley.Request;
import com.android.volley.Response;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import jp.co.valvilio.api.core.BaseRequest;
import jp.co.valvilio.api.rae.memberinformation.model.GetNameResult;
import jp.co.valvilio.api.rae.memberinformation.model.GetPointResult;
import jp.co.valvilio.api.rae.memberinformation.model.GetRankResult;

public final class MemberInformationClient {
    private final String mDomain;
    private final String mToken;

    private MemberInformationClient(Builder b) {
        mDomain = b.mDomain;
        mToken = b.mToken;
    }

    public static Builder builder() {
        return new Builder();
    }

    public BaseRequest<GetNameResult> getName(Response.Listener<GetNameResult> l, Response.ErrorListener el) {
        return new Get<>(this, "engine/api/MemberInformation/GetName/20110901", GetNameResult.class, l, el);
    }

    public BaseRequest<GetPointResult> getPoint(Response.Listener<GetPointResult> l, Response.ErrorListener el) {
        return new Get<>(this, "engine/api/MemberInformation/GetPoint/20110601", GetPointResult.class, l, el);
    }

    public BaseRequest<GetRankResult> getRank(Response.Listener<GetRankResult> l, Response.ErrorListener el) {
        return new Get<>(this, "engine/api/MemberInformation/GetRank/20120808", GetRankResult.class, l, el);
    }

    /** The same rank call; the stand-in knows no other path for the safe variant. */
    public BaseRequest<GetRankResult> getRankSafe(Response.Listener<GetRankResult> l, Response.ErrorListener el) {
        return getRank(l, el);
    }

    /** A GET on the client's domain carrying its token; an "error" body is delivered as an error. */
    public static final class Get<T> extends BaseRequest<T> {
        private final Class<T> mType;

        public Get(MemberInformationClient client, String path, Class<T> type,
                   Response.Listener<T> l, Response.ErrorListener el) {
            super(l, el);
            mType = type;
            setMethod(Request.Method.GET);
            setDomain(client.mDomain);
            setUrlPath(path);
            if (client.mToken != null) {
                setHeader("Authorization", "OAuth2 " + client.mToken);
            }
        }

        @Override
        protected T parseResponse(String response) throws Exception {
            JsonObject obj = JsonParser.parseString(response).getAsJsonObject();
            if (obj.has("error")) {
                throw new com.android.volley.VolleyError(obj.get("error").getAsString());
            }
            return new Gson().fromJson(obj, mType);
        }
    }

    public static final class Builder {
        private String mDomain;
        private String mToken;

        public Builder domain(String domain) {
            mDomain = domain;
            return this;
        }

        public Builder token(String token) {
            mToken = token;
            return this;
        }

        public MemberInformationClient build() {
            if (mDomain == null) {
                throw new IllegalArgumentException("Domain not set");
            }
            return new MemberInformationClient(this);
        }
    }
}
