package com.valvilio.tech.mobile.push.api;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.valvilio.tech.mobile.push.model.FilterType;
import com.valvilio.tech.mobile.push.model.GetPushedHistoryParam;
import com.valvilio.tech.mobile.push.model.HistoryData;
import com.valvilio.tech.mobile.push.model.RegisterDeviceParam;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import okhttp3.FormBody;
import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * Client of the push (PNP) server for one device (its FCM token), access token and user. Each call
 * posts a form to the server's endpoint named after its scope and reads the JSON answer; an HTTP
 * error throws an IOException carrying the server's message.
 */
public final class PnpClient {
    private final OkHttpClient http;
    private final HttpUrl domain;
    private final String clientId;
    private final String clientSecret;
    private final String deviceId;
    private final String accessToken;
    @Nullable
    private final String userId;

    private PnpClient(Builder b) {
        http = b.okHttpClient;
        domain = HttpUrl.get(b.domain.endsWith("/") ? b.domain : b.domain + "/");
        clientId = b.clientId;
        clientSecret = b.clientSecret;
        deviceId = b.deviceId;
        accessToken = b.accessToken;
        userId = b.userId;
    }

    public static Builder builder() {
        return new Builder();
    }

    public void registerDevice(@NonNull RegisterDeviceParam param) throws IOException, JSONException {
        FormBody.Builder form = form().add("deviceName", param.deviceName);
        if (param.options != null) form.add("options", param.options);
        if (param.previousDeviceId != null) form.add("previousDeviceId", param.previousDeviceId);
        post("pnp/android/register", form);
    }

    public void unregisterDevice() throws IOException, JSONException {
        post("pnp/android/unregister", form());
    }

    @NonNull
    public PushedHistoryResult getPushedHistory(@NonNull GetPushedHistoryParam param) throws IOException, JSONException {
        FormBody.Builder form = form();
        if (param.limit != null) form.add("limit", String.valueOf(param.limit));
        if (param.page != null) form.add("page", String.valueOf(param.page));
        JSONArray items = post("pnp/common/pushedhistory", form).getJSONArray("historyData");
        List<HistoryData> list = new ArrayList<>();
        for (int i = 0; i < items.length(); i++) list.add(HistoryData.fromJson(items.getJSONObject(i)));
        return new PushedHistoryResult(list);
    }

    @NonNull
    public UnreadCountResult getUnreadCount() throws IOException, JSONException {
        return new UnreadCountResult(post("pnp/common/getunreadcount", form()).getInt("unreadCount"));
    }

    /** Without a request id, every entry of the history. */
    public void setHistoryStatusRead(@Nullable String requestId) throws IOException, JSONException {
        FormBody.Builder form = form();
        if (requestId != null) form.add("requestId", requestId);
        post("pnp/common/sethistorystatus", form.add("status", "read"));
    }

    public void setHistoryStatusUnread(@NonNull String requestId) throws IOException, JSONException {
        post("pnp/common/sethistorystatus", form().add("requestId", requestId).add("status", "unread"));
    }

    @NonNull
    public DenyTypeResult getDenyType() throws IOException, JSONException {
        JSONObject types = post("pnp/android/denytype/check", form()).getJSONObject("pushtype");
        Map<String, FilterType> map = new HashMap<>();
        for (Iterator<String> it = types.keys(); it.hasNext(); ) {
            String key = it.next();
            map.put(key, FilterType.fromInteger(types.getInt(key)));
        }
        return new DenyTypeResult(map);
    }

    public void setDenyType(@NonNull Map<String, FilterType> pushTypes) throws IOException, JSONException {
        JSONObject types = new JSONObject();
        for (Map.Entry<String, FilterType> e : pushTypes.entrySet()) types.put(e.getKey(), e.getValue().getValue());
        post("pnp/android/denytype/update", form().add("pushtype", types.toString()));
    }

    private FormBody.Builder form() {
        FormBody.Builder form = new FormBody.Builder()
                .add("client_id", clientId)
                .add("client_secret", clientSecret)
                .add("access_token", accessToken)
                .add("deviceId", deviceId)
                .add("deviceType", "android");
        if (userId != null) form.add("userid", userId);
        return form;
    }

    private JSONObject post(String path, FormBody.Builder form) throws IOException, JSONException {
        Request request = new Request.Builder().url(domain.resolve(path)).post(form.build()).build();
        try (Response response = http.newCall(request).execute()) {
            ResponseBody body = response.body();
            String text = body == null ? "" : body.string();
            JSONObject json = new JSONObject(text.isEmpty() ? "{}" : text);
            if (!response.isSuccessful()) {
                throw new IOException("PNP " + path + " failed (" + response.code() + "): "
                        + json.optString("error_description", json.optString("error", text)));
            }
            return json;
        }
    }

    public static final class PushedHistoryResult {
        private final List<HistoryData> historyData;
        PushedHistoryResult(List<HistoryData> historyData) { this.historyData = historyData; }
        public List<HistoryData> getHistoryData() { return historyData; }
    }

    public static final class UnreadCountResult {
        private final int unreadCount;
        UnreadCountResult(int unreadCount) { this.unreadCount = unreadCount; }
        public int getUnreadCount() { return unreadCount; }
    }

    public static final class DenyTypeResult {
        private final Map<String, FilterType> pushTypes;
        DenyTypeResult(Map<String, FilterType> pushTypes) { this.pushTypes = pushTypes; }
        public Map<String, FilterType> getPushTypes() { return pushTypes; }
    }

    public static final class Builder {
        private OkHttpClient okHttpClient;
        private String domain;
        private String clientId;
        private String clientSecret;
        private String deviceId;
        private String accessToken;
        private String userId;

        public Builder okHttpClient(OkHttpClient c) { okHttpClient = c; return this; }
        public Builder domain(String d) { domain = d; return this; }
        public Builder clientId(String id) { clientId = id; return this; }
        public Builder clientSecret(String s) { clientSecret = s; return this; }
        public Builder deviceId(String id) { deviceId = id; return this; }
        public Builder accessToken(String t) { accessToken = t; return this; }
        public Builder userId(String id) { userId = id; return this; }
        public PnpClient build() { return new PnpClient(this); }
    }
}
