/*
 * Authenticated GET for lifetime points. The Builder holds an access token, and build resolves the
 * URL and adds an "OAuth2 <token>" Authorization header. The response body is turned into a
 * LifeTimePointBean with Gson.
 */
package jp.co.valvilio.cytevan.android.model.request;

import android.content.Context;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Response;
import com.google.gson.Gson;

import jp.co.valvilio.api.BaseRequest;
import jp.co.valvilio.cytevan.android.R;
import jp.co.valvilio.cytevan.android.model.bean.LifeTimePointBean;

public class GetLifeTimePointRequest extends BaseRequest {

    /**
     * The only way to create the request, since the constructor is private.
     */
    public static class Builder {
        private final String accessToken;

        public Builder(String accessToken) {
            this.accessToken = accessToken;
        }

        public GetLifeTimePointRequest build(Context context
                , Response.Listener<LifeTimePointBean> listener
                , Response.ErrorListener errorListener) {

            Settings settings = new Settings(Method.GET, context.getString(R.string.url_ltp_get_point));
            settings.setHeader("Authorization", "OAuth2 " + accessToken);

            return new GetLifeTimePointRequest(settings, listener, errorListener);
        }
    }

    private GetLifeTimePointRequest(Settings request,
            Response.Listener<LifeTimePointBean> listener,
            Response.ErrorListener errorListener) {
        super(request, listener, errorListener);
        // A 10000 ms initial timeout with zero retries and no backoff, so a slow server fails the
        // request once after about ten seconds.
        super.setRetryPolicy(new DefaultRetryPolicy(10000, 0, 0.0F));
    }


    @Override
    public Object parseBody(String response) {
        return parseLifeTimePoint(response);
    }

    public LifeTimePointBean parseLifeTimePoint(String response) {
        Gson gson = new Gson();
        LifeTimePointBean lifeTimePointInfo = null;
        try {
            // Malformed JSON or a Gson mapping failure is swallowed, leaving null as the result.
            lifeTimePointInfo = gson.fromJson(response, LifeTimePointBean.class);
        } catch (Exception ignored) {
        }
        return lifeTimePointInfo;
    }

}
