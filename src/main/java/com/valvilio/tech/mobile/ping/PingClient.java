package com.valvilio.tech.mobile.ping;

import android.content.Context;

import androidx.annotation.Nullable;

import java.util.concurrent.Future;

public abstract class PingClient {

    /**
     * Callback for when a ping event is completed successfully.
     */
    public interface PingListener {
        void onPingSuccess(PingResponse value);
    }

    /**
     * Callback for when a ping event is completed with error.
     */
    public interface PingErrorListener {
        void onPingError(PingException exception);
    }

    /**
     * Builds a PingClient whose URL comes from PingConfig rather than from a setter.
     */
    public static class Builder {

        private Context context;
        private String applicationId;
        private String applicationVersion;

        private String pingUrl;

        public Builder(Context context) {
            this.context = context;
            // PingConfig.getInstance() is null until PingInitProvider has initialized it, and this
            // line then throws NullPointerException.
            this.pingUrl = PingConfig.getInstance().getEndpoint();
        }

        public Builder applicationId(String appId) {
            applicationId = appId;
            return this;
        }

        public Builder applicationVersion(String appVersion) {
            applicationVersion = appVersion;
            return this;
        }

        /**
         * Validation happens in PingClientImpl. An unset application ID, or an empty endpoint from
         * the manifest default, fails here with IllegalArgumentException.
         */
        public PingClient build() throws IllegalArgumentException {
            return new PingClientImpl(context, pingUrl, applicationId, applicationVersion, null);
        }
    }

    /**
     * Send ping request
     *
     * @param listener      a ping success event listener
     * @param errorListener a ping error event listener
     * @return future of ping response
     */
    public abstract Future<PingResponse> sendPing(
            @Nullable PingListener listener,
            @Nullable PingErrorListener errorListener);
}
