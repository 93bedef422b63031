/*
 * Builds an HTTP POST that reports module versions as JSON. The Builder assembles the body once,
 * from the hashed device ID, a fixed platform ID and locale, the first module's tag, and an
 * applications array of appid/version pairs; build then wraps that body with the listeners. The
 * request encodes the body with the params encoding and ignores whatever the server replies.
 */
package jp.co.valvilio.sdtd.versiontracker;

import android.content.Context;
import android.util.Log;

import com.android.volley.Response;

import java.io.UnsupportedEncodingException;
import java.util.List;

import jp.co.valvilio.api.core.BaseRequest;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

class VersionTrackRequest extends BaseRequest {

    private static final String TAG = VersionTrackRequest.class.getSimpleName();

    private JSONObject mRequestBody;

    private VersionTrackRequest(Response.Listener<Void> listener, Response.ErrorListener errorListener, String trackUrl, JSONObject requestBody) {
        super(listener, errorListener);

        this.mRequestBody = requestBody;

        setMethod(Method.POST);
        setUrl(trackUrl);
        setHeader("x-ping-log", "rmsdk");
    }

    public Void parseVoidResponse(final String body) {
        // Response body is ignored
        return null;
    }

    @Override
    public byte[] getBody() {
        byte[] body = null;
        try {
            // If the encoding is unsupported, the error is logged and a null body is returned.
            body = mRequestBody.toString().getBytes(getParamsEncoding());
        } catch (UnsupportedEncodingException e) {
            Log.e(TAG, e.toString());
        }
        return body;
    }

    @Override
    public String getBodyContentType() {
        return "application/json; charset=" + getParamsEncoding();
    }

    @Override
    public Object parseResponse(String response) {
        return parseVoidResponse(response);
    }

    public static class Builder {

        private final String mPingUrl;
        private final JSONObject mRequestBody;

        public Builder(Context context, String pingUrl, List<AppModuleInfo> modules) {
            // An empty list is rejected because the tag is taken from its first element.
            if (modules.isEmpty()) {
                throw new IllegalArgumentException("Version list must not be empty");
            }

            this.mPingUrl = pingUrl;
            // The platform ID is always "0" and the locale always "en", whatever the device
            // settings are.
            String platformid = Integer.toString(0);
            // Only the first module's tag goes into the body; tags of the other modules are not
            // sent.
            String tag = modules.get(0).getTag();
            // This can be null. JSONObject.put with a null value removes the key, so the body then
            // has no deviceid entry.
            String deviceid = Util.getHashedDeviceId(context);

            mRequestBody = new JSONObject();
            try {
                mRequestBody.put("deviceid", deviceid);
                mRequestBody.put("platformid", platformid);
                mRequestBody.put("locale", "en");
                mRequestBody.put("tag", tag);

                JSONArray appList = new JSONArray();
                for (AppModuleInfo module : modules) {
                    JSONObject appObject = new JSONObject();
                    appObject.put("appid", module.getUid());
                    appObject.put("version", module.getVersion());
                    appList.put(appObject);
                }
                mRequestBody.put("applications", appList);
            } catch (JSONException e) {
                Log.d(TAG, e.toString());
            }
        }

        public VersionTrackRequest build(Response.Listener<Void> listener, Response.ErrorListener errorListener) {
            return new VersionTrackRequest(listener, errorListener, this.mPingUrl, this.mRequestBody);
        }
    }
}
