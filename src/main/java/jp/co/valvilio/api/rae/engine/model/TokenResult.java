package jp.co.valvilio.api.rae.engine.model;

import com.google.gson.annotations.SerializedName;

/**
 * An access token that the engine issued, and its lifetime in seconds.
 */
public class TokenResult {

    @SerializedName("access_token")
    private String accessToken;

    @SerializedName("expires_in")
    private long expiresIn;

    public String getAccessToken() {
        return accessToken;
    }

    public long getExpiresIn() {
        return expiresIn;
    }
}
