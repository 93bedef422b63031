/*
 * Builds and parses the GET request that fetches the app list. The nested Builder collects
 * application name, revision, service id, language, base URL and subscription key, and build()
 * joins them into the request URL. The request sends the key in a header. When the response
 * arrives, parseResponse converts the body from HTML to plain text, decodes it as a JSON array of
 * apps using the custom date handling, and wraps the result in a DiscoverAppList.
 */
package com.valvilio.tech.mobile.discover;

import android.text.Html;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.android.volley.Response;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonSyntaxException;
import com.google.gson.reflect.TypeToken;
import com.valvilio.tech.mobile.discover.models.DiscoverApp;
import com.valvilio.tech.mobile.discover.models.DiscoverAppList;

import edu.umd.cs.findbugs.annotations.SuppressFBWarnings;

import java.lang.reflect.Type;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import jp.co.valvilio.api.core.BaseRequest;

@SuppressFBWarnings("SIC_INNER_SHOULD_BE_STATIC_ANON")
class DiscoverAppListRequest extends BaseRequest<DiscoverAppList> {
    private static final String SUBSCRIPTION_KEY_HEADER =
            "Ocp-Apim-Subscription-Key";

    DiscoverAppListRequest(@NonNull final String url,
                           @NonNull final String subscriptionKey,
                           @Nullable final Response.Listener<DiscoverAppList> listener,
                           @Nullable final Response.ErrorListener errorListener) {
        super(listener, errorListener);
        setMethod(Method.GET);
        setUrl(url);
        // The key is sent as a header, not in the URL; when no key was set, the Builder's empty
        // default is still sent.
        setHeader(SUBSCRIPTION_KEY_HEADER, subscriptionKey);
    }

    @Override
    protected DiscoverAppList parseResponse(@NonNull final String responseText) throws JsonSyntaxException {
        // A new Gson is built for each response, with DateDeserializer registered so Date fields
        // accept both timestamp patterns.
        final Gson gson = new GsonBuilder()
                .registerTypeAdapter(Date.class, new DateDeserializer())
                .create();
        // The anonymous TypeToken subclass keeps the generic List<DiscoverApp> type that Gson
        // needs; a plain class literal would lose it.
        final Type listResultType = new TypeToken<List<DiscoverApp>>() {}.getType();
        // Html.fromHtml runs over the whole body before JSON parsing, so entities such as &amp;
        // inside values become plain characters; malformed JSON surfaces as JsonSyntaxException.
        return DiscoverAppList.of(gson.<List<DiscoverApp>>fromJson(Html.fromHtml(responseText).toString(), listResultType));
    }

    public static class Builder {
        private static final String DEFAULT_REQUEST_URL = "https://api.discover.example/discover/";

        @NonNull
        private String baseUrl;
        @NonNull
        private String subscriptionKey;
        @Nullable
        private String language;
        @NonNull
        private final String applicationName;
        @NonNull
        private final String applicationRevision;
        @NonNull
        private final String serviceId;

        Builder(@NonNull final String applicationName,
                @NonNull final String applicationRevision,
                @NonNull final String serviceId) {
            // These defaults stay in place until a setter changes them: the production URL and an
            // empty subscription key.
            this.baseUrl = DEFAULT_REQUEST_URL;
            this.subscriptionKey = "";

            this.applicationName = applicationName;
            this.applicationRevision = applicationRevision;
            this.serviceId = serviceId;
        }

        DiscoverAppListRequest.Builder setLanguage(@Nullable final String language) {
            this.language = language;
            return this;
        }

        DiscoverAppListRequest.Builder setBaseUrl(@NonNull final String baseUrl) {
            this.baseUrl = baseUrl;
            return this;
        }

        public DiscoverAppListRequest.Builder setSubscriptionKey(@NonNull final String subscriptionKey) {
            this.subscriptionKey = subscriptionKey;
            return this;
        }

        DiscoverAppListRequest build(@Nullable final Response.Listener<DiscoverAppList> listener,
                                     @Nullable final Response.ErrorListener errorListener) {
            // The language is resolved at build time, and an empty default-locale language falls
            // back to English, giving lang=en; the result is stored in the field, so later builds
            // from this builder reuse it.
            if (language == null) {
                Locale locale = Locale.getDefault();
                locale = locale.getLanguage().equals("") ? Locale.ENGLISH : locale;
                language = locale.getLanguage();
            }
            // With name "app", revision "1.0", service "svc" and language "en", this gives
            // app/1.0/svc?lang=en, joined directly onto the base URL, which must therefore end
            // with "/" as the default does.
            final String request = applicationName + "/" + applicationRevision + "/" + serviceId + "?lang=" + language;
            return new DiscoverAppListRequest(baseUrl + request, subscriptionKey, listener, errorListener);
        }
    }
}
