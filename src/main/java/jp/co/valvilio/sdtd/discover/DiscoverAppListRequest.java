/*
 * Builds and parses the HTTP GET that fetches the Discover app list. The Builder collects the base
 * URL, subscription key and three path segments, and fills in a language from the device locale
 * when none was set. It then hands the joined URL to the private constructor, which sets method,
 * URL and key header on the BaseRequest. When the body arrives, parseResponse turns it into a
 * DiscoverAppList through Gson with a custom Date adapter.
 */
package jp.co.valvilio.sdtd.discover;

import android.text.Html;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonSyntaxException;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import jp.co.valvilio.api.core.BaseRequest;
import jp.co.valvilio.sdtd.discover.models.DiscoverApp;
import jp.co.valvilio.sdtd.discover.models.DiscoverAppList;

import org.json.JSONException;

/**
 * This class represents a GET request to retrieve the full list of Discover apps from the server.
 */
class DiscoverAppListRequest extends BaseRequest<DiscoverAppList> {
    /**
     * Header name under which the subscription key is sent with every request built here.
     */
    private static final String SUBSCRIPTION_KEY_HEADER = "Ocp-Apim-Subscription-Key";

    /**
     * Private, so instances come only from Builder.build, which guarantees the URL already carries
     * the path segments and the lang query.
     */
    private DiscoverAppListRequest(String url,
                                   String subscriptionKey,
                                   Response.Listener<DiscoverAppList> listener,
                                   Response.ErrorListener errorListener) {
        super(listener, errorListener);
        setMethod(Request.Method.GET);
        setUrl(url);
        setHeader(SUBSCRIPTION_KEY_HEADER, subscriptionKey);
    }

    /**
     * Parse the response to the data model. Transform a JSON string to object.
     */
    @Override
    protected DiscoverAppList parseResponse(String response) throws JsonSyntaxException,
            JSONException, VolleyError {

        // A fresh Gson per response; Date fields are read through DiscoverUtil.DateDeserializer
        // instead of Gson's default date handling.
        Gson gson = new GsonBuilder()
                .registerTypeAdapter(Date.class, new DiscoverUtil.DateDeserializer())
                .create();

        // The anonymous TypeToken subclass keeps the generic element type, so Gson creates
        // DiscoverApp objects rather than generic maps.
        Type listType = new TypeToken<List<DiscoverApp>>() {
        }.getType();

        // The body goes through Html.fromHtml and back to plain text before parsing, so HTML
        // entities are decoded first; malformed JSON throws JsonSyntaxException to the caller.
        List<DiscoverApp> services = gson.fromJson(Html.fromHtml(response).toString(), listType);

        return DiscoverAppList.of(services);
    }

    public static class Builder {
        private String mBaseUrl;
        private String mSubscriptionKey;
        private final String mApplicationName;
        private final String mApplicationRevision;
        private final String mServiceId;
        private String mLanguage;

        public Builder(String applicationName, String applicationRevision, String serviceId) {
            // Defaults are the production base URL and a subscription key of "" until the setters
            // replace them.
            mBaseUrl = DiscoverConfig.BASE_URL_PROD;
            mSubscriptionKey = "";

            mApplicationName = applicationName;
            mApplicationRevision = applicationRevision;
            mServiceId = serviceId;
        }

        public Builder setLanguage(String language) {
            mLanguage = language;
            return this;
        }

        public Builder setBaseUrl(String baseUrl) {
            mBaseUrl = baseUrl;
            return this;
        }

        public Builder setSubscriptionKey(String subscriptionKey) {
            mSubscriptionKey = subscriptionKey;
            return this;
        }

        public DiscoverAppListRequest build(Response.Listener<DiscoverAppList> listener, Response.ErrorListener errorListener) {
            if (mLanguage == null) {
                // The language is resolved once, at the first build; it is stored in mLanguage, so
                // later builds from the same Builder reuse it even if the locale changes.
                Locale local = Locale.getDefault();

                // in case the device's default language is unable to retrieve
                mLanguage = local.getLanguage().equals("") ? Locale.ENGLISH.getLanguage() : local.getLanguage();
            }

            // Example: com.example.app, 1.3.1, example-service and en give
            // "com.example.app/1.3.1/example-service?lang=en". This is appended straight to the
            // base URL, so the base must end in "/", as both DiscoverConfig URLs do; no segment is
            // URL-encoded.
            String parameters = mApplicationName + "/" + mApplicationRevision + "/" + mServiceId + "?lang=" + mLanguage;

            return new DiscoverAppListRequest(mBaseUrl + parameters, mSubscriptionKey, listener, errorListener);
        }
    }
}
