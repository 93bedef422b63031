package jp.co.valvilio.api.rae.engine.model;

import android.text.TextUtils;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;

/**
 * The grant of a token request: client credentials, or a member's user name and password.
 */
public class TokenParam {

    private final Map<String, String> params;

    private TokenParam(Map<String, String> params) {
        this.params = params;
    }

    /** The form parameters of the grant. */
    public Map<String, String> getParams() {
        return params;
    }

    /** A token for the app itself, with no member signed in. */
    public static Builder clientCredentialsToken() {
        return new Builder("client_credentials");
    }

    /** A token for the member with this user name and password. */
    public static Builder builder(String username, String password) {
        Builder builder = new Builder("password");
        builder.params.put("username", username);
        builder.params.put("password", password);
        return builder;
    }

    public static class Builder {
        private final Map<String, String> params = new LinkedHashMap<>();

        Builder(String grantType) {
            params.put("grant_type", grantType);
        }

        public Builder scopes(Set<String> scopes) {
            params.put("scope", TextUtils.join(",", scopes));
            return this;
        }

        public Builder privacyPolicyVersion(String version) {
            params.put("privacy_policy_version", version);
            return this;
        }

        public TokenParam build() {
            return new TokenParam(new LinkedHashMap<>(params));
        }
    }
}
