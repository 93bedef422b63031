// Stand-in for the sign-in SDK's RAE auth provider (in-house, not served): the engine domain, client and scopes
// that tokens are asked for under its alias.
package jp.co.valvilio.sdtd.user.auth;

public final class AuthProviderRAE {
    private final String domain;
    private final String clientId;
    private final String clientSecret;
    private final String scopes;

    private AuthProviderRAE(Builder builder) {
        domain = builder.domain;
        clientId = builder.clientId;
        clientSecret = builder.clientSecret;
        scopes = builder.scopes;
    }

    /** The provider for the Japan member id. */
    public static Builder createJapanIdProvider() {
        return new Builder();
    }

    public String getDomain() {
        return domain;
    }

    public String getClientId() {
        return clientId;
    }

    public String getScopes() {
        return scopes;
    }

    public static class Builder {
        private String domain;
        private String clientId;
        private String clientSecret;
        private String scopes;

        public Builder domain(String domain) {
            this.domain = domain;
            return this;
        }

        public Builder client(String clientId, String clientSecret) {
            this.clientId = clientId;
            this.clientSecret = clientSecret;
            return this;
        }

        public Builder scopes(String scopes) {
            this.scopes = scopes;
            return this;
        }

        public AuthProviderRAE build() {
            return new AuthProviderRAE(this);
        }
    }
}
