/*
 * Holds an authenticator error as a Gson model whose fields map to snake_case JSON keys. fromJson
 * reads such text and toString writes the same keys back, so a toString result can be parsed again
 * by fromJson.
 */
package jp.co.valvilio.sdtd.user.authenticator;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.google.gson.annotations.SerializedName;

/**
 * Json model for the Sso authenticator error.
 */
public class AuthenticatorError {
    private static final String LOG_TAG = "userlog-authenticator";

    /**
     * Reads 0 when the JSON has no error_code key, since an int field defaults to 0.
     */
    @SerializedName("error_code")
    private int errorCode = 0;

    @SerializedName("authenticator_uid")
    private String authenticatorUid;

    @SerializedName("authenticator_version")
    private String authenticatorVersion;

    @SerializedName("error_message")
    private String errorMessage;

    public AuthenticatorError(String authenticatorUid, String authenticatorVersion, int errorCode,
            String errorMessage) {
        this.authenticatorUid = authenticatorUid;
        this.authenticatorVersion = authenticatorVersion;
        this.errorCode = errorCode;
        this.errorMessage = errorMessage;
    }

    @Nullable
    public static AuthenticatorError fromJson(@NonNull String json) {
        AuthenticatorError authenticatorError = null;
        try {
            authenticatorError = new Gson().fromJson(json, AuthenticatorError.class);
        } catch (JsonSyntaxException e) {
            authenticatorError = null;
        }


        return authenticatorError;
    }

    public String getAuthenticatorVersion() {
        return authenticatorVersion;
    }

    public String getAuthenticatorUid() {
        return authenticatorUid;
    }

    public int getErrorCode() {
        return errorCode;
    }

    public String getErrorMessage() {
        return errorMessage;
    }

    @Override
    public String toString() {
        // Creates a new Gson for each call. The static LOG_TAG is not written, because Gson skips
        // static fields by default.
        return new Gson().toJson(this);
    }
}
