/*
 * Builds the GET request for one ping and decodes its JSON reply. The Builder sets the URL, the
 * key header and the a, v, p and l query parameters, and adds a retry policy built from
 * PingConfig's constants. A missing URL is taken from PingConfig, and a missing version from the
 * installed package. Both parse paths produce a PingResponse; the NetworkResponse path also stamps
 * the HTTP status on it.
 */
package com.valvilio.tech.mobile.ping;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Build;

import androidx.annotation.Nullable;
import androidx.annotation.RestrictTo;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.NetworkResponse;
import com.android.volley.Request;
import com.android.volley.Response;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;

import java.util.Locale;

import jp.co.valvilio.api.core.BaseRequest;

@RestrictTo(RestrictTo.Scope.LIBRARY_GROUP)
final class PingRequest extends BaseRequest<PingResponse> {

    private PingRequest(Response.Listener<PingResponse> responseListener, Response.ErrorListener errorListener) {
        super(responseListener, errorListener);
        // Every PingRequest is a GET.
        setMethod(Request.Method.GET);
    }

    @Override
    public PingResponse parseResponse(String response) throws JsonSyntaxException {
        // A new Gson per call maps the JSON fields onto PingResponse through its @SerializedName
        // names. Malformed JSON throws JsonSyntaxException, which PingClientImpl turns into
        // MALFORMED_RESPONSE.
        Gson gson = new Gson();
        return gson.fromJson(response, PingResponse.class);
    }

    @Override
    protected PingResponse parseResponse(NetworkResponse response) throws Exception {
        // The status code is set after the base class builds the object. For example, HTTP 200
        // becomes ACCESS_GRANTED, and any code not listed in PingStatusCode.parse becomes UNKNOWN.
        PingResponse pingResponse = super.parseResponse(response);
        pingResponse.setStatusCode(PingStatusCode.parse(response.statusCode));
        return pingResponse;
    }

    /**
     * The setters can be called in any order, since build() reads the fields only at the end. url
     * and version can be left null to get their defaults.
     */
    static class Builder {

        private Context context;
        private String url;
        private String appId;
        private String version;
        private Response.Listener<PingResponse> responseListener;
        private Response.ErrorListener errorListener;

        Builder(Context context) {
            this.context = context;
        }

        /**
         * Sets the endpoint URL.
         *
         * @param url the endpoint URL.
         * @return this builder.
         */
        Builder setUrl(@Nullable String url) {
            this.url = url;
            return this;
        }

        /**
         * Sets the application ID.
         *
         * @param appId the application ID.
         * @return this builder.
         */
        Builder setAppId(String appId) {
            this.appId = appId;
            return this;
        }

        /**
         * Sets the application version.
         *
         * @param version the application version, or {@code null}
         * @return this builder.
         */
        Builder setVersion(@Nullable String version) {
            this.version = version;
            return this;
        }

        /**
         * Sets the response listener.
         *
         * @param responseListener the response listener.
         * @return this builder.
         */
        Builder setResponseListener(Response.Listener<PingResponse> responseListener) {
            this.responseListener = responseListener;
            return this;
        }

        /**
         * Sets the error listener.
         *
         * @param errorListener the error listener.
         * @return this builder.
         */
        Builder setErrorListener(Response.ErrorListener errorListener) {
            this.errorListener = errorListener;
            return this;
        }

        /**
         * Builds the PingRequest instance.
         *
         * @return a new PingRequest instance.
         */
        PingRequest build() {
            Locale locale = getLocale();
            // Locale.toString gives forms such as en_US; a null locale falls back to "en".
            String localeString = locale != null ? locale.toString() : "en";
            // PingConfig must be initialized before build(), because the key is read from it, and
            // so is the endpoint when url is null.
            String appKey = PingConfig.getInstance().getKey();
            // A null version is replaced by the manifest versionName, which can itself be null if
            // the package lookup fails.
            String appVersion = version == null ? getAppVersion() : version;
            String pingUrl = url == null ? PingConfig.getInstance().getEndpoint() : url;

            // Create new ping request.
            PingRequest pingRequest = new PingRequest(responseListener, errorListener);
            pingRequest.setUrl(pingUrl);
            // The application key from the manifest is sent in the x-zumo-application header.
            pingRequest.setHeader("x-zumo-application", appKey);
            pingRequest.setQueryParam("a", this.appId);
            pingRequest.setQueryParam("v", appVersion);
            // The p parameter is always the fixed string "0".
            pingRequest.setQueryParam("p", "0");
            pingRequest.setQueryParam("l", localeString);
            pingRequest.setRetryPolicy(new DefaultRetryPolicy(
                    PingConfig.INITIAL_TIMEOUT,
                    PingConfig.MAX_RETRIES,
                    PingConfig.BACKOFF_MULTIPLIER));
            return pingRequest;
        }

        /**
         * Returns the version from app manifest
         *
         * @return app version
         */
        private String getAppVersion() {
            String versionName = null;
            try {
                PackageInfo pInfo = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
                versionName = pInfo.versionName;
            } catch (PackageManager.NameNotFoundException ignore) {/* ignore */}
            return versionName;
        }

        @TargetApi(Build.VERSION_CODES.N)
        private Locale getLocale() {
            // System resources give the device locale, not any locale set only for this app's
            // context.
            Configuration configuration = Resources.getSystem().getConfiguration();
            // Before Android N there is only the single legacy locale; from N on, the first entry
            // of the system locale list is used.
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
                return configuration.locale;
            }
            return configuration.getLocales().get(0);
        }
    }

}
