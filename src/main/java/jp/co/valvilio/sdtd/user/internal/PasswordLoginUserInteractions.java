package jp.co.valvilio.sdtd.user.internal;

import android.support.annotation.NonNull;

/**
 * Describes the callback methods that are triggered by {@link PasswordLoginViewController}
 * during user interaction.
 */
public interface PasswordLoginUserInteractions {
    void onForgotCredentialsRequested();

    void onRegisterRequested();

    /**
     * Receives both fields exactly as typed, which may be empty strings.
     */
    void onLoginRequested(@NonNull String userId, @NonNull String password);

    void onPrivacyPolicyRequested();

    void onHelpRequested();
}
