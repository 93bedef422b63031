/*
 * Builds POST requests to the engine's token path under a configured domain. Each request carries
 * the client id and secret plus the grant's form parameters from a TokenParam. The client is made
 * once through its Builder and then only creates requests, which go out when the caller queues
 * them. TokenRequest reads a success answer into TokenResult with Gson, and turns a JSON error
 * answer into an EngineException that carries the engine's error code.
 */
package jp.co.valvilio.api.rae.engine;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.nio.charset.StandardCharsets;
import java.util.Map;

import jp.co.valvilio.api.core.BaseRequest;
import jp.co.valvilio.api.rae.engine.model.TokenParam;
import jp.co.valvilio.api.rae.engine.model.TokenResult;

/**
 * Client of the engine's token endpoint (OAuth2: client credentials or password grant).
 */
public class EngineClient {

    static final String PATH_TOKEN = "engine/token";

    private final String clientId;
    private final String clientSecret;
    private final String domain;

    private EngineClient(Builder builder) {
        clientId = builder.clientId;
        clientSecret = builder.clientSecret;
        domain = builder.domain;
    }

    public static Builder builder() {
        return new Builder();
    }

    /** Asks for a token with this grant; the request is sent once it is queued. */
    public BaseRequest<TokenResult> token(TokenParam param, Response.Listener<TokenResult> listener,
            Response.ErrorListener errorListener) {
        TokenRequest request = new TokenRequest(listener, errorListener);
        request.setMethod(Request.Method.POST);
        request.setDomain(domain);
        request.setUrlPath(PATH_TOKEN);
        // A null id or secret is left out of the body, because setBodyParam drops null values.
        request.setBodyParam("client_id", clientId);
        request.setBodyParam("client_secret", clientSecret);
        // Grant parameters are set after the credentials, so a grant key equal to "client_id"
        // would replace it.
        for (Map.Entry<String, String> entry : param.getParams().entrySet()) {
            request.setBodyParam(entry.getKey(), entry.getValue());
        }
        return request;
    }

    public static class Builder {
        private String clientId;
        private String clientSecret;
        private String domain;

        public Builder clientId(String clientId) {
            this.clientId = clientId;
            return this;
        }

        public Builder clientSecret(String clientSecret) {
            this.clientSecret = clientSecret;
            return this;
        }

        public Builder domain(String domain) {
            this.domain = domain;
            return this;
        }

        public EngineClient build() {
            return new EngineClient(this);
        }
    }

    static class TokenRequest extends BaseRequest<TokenResult> {

        TokenRequest(Response.Listener<TokenResult> listener, Response.ErrorListener errorListener) {
            super(listener, errorListener);
        }

        @Override
        protected TokenResult parseResponse(String response) {
            // A body that is not a token object makes Gson throw here, and BaseRequest turns that
            // into a ParseError.
            return new Gson().fromJson(response, TokenResult.class);
        }

        /** An error answer ({"error": ..., "error_description": ...}) becomes an EngineException. */
        @Override
        protected VolleyError parseNetworkError(VolleyError volleyError) {
            if (volleyError.networkResponse != null && volleyError.networkResponse.data != null) {
                try {
                    // The body is read as UTF-8 whatever the answer's charset. A body that is not
                    // a JSON object throws and is caught below.
                    JsonObject body = JsonParser.parseString(new String(volleyError.networkResponse.data,
                            StandardCharsets.UTF_8)).getAsJsonObject();
                    if (body.has("error")) {
                        // For {"error":"invalid_grant"} with no description, the exception has
                        // error "invalid_grant" and a null message.
                        String description = body.has("error_description")
                                ? body.get("error_description").getAsString() : null;
                        return new EngineException(body.get("error").getAsString(), description);
                    }
                } catch (RuntimeException ignored) {
                    // not a JSON error answer: the network error stands
                }
            }
            return volleyError;
        }
    }
}
