/*
 * Registers an auth provider built from the manifest config with the login manager, and builds the
 * intents for the login, logout and verification screens. The static initialize configures the
 * shared login manager. Each instance then fetches that manager and loads default help, privacy,
 * registration and forgot-password URLs from string resources. The login intent nests a password
 * screen intent inside the single-sign-on screen, and both screens share the same help and privacy
 * intents.
 */
package jp.co.valvilio.cordova.mobilelogin;

import android.content.Context;
import android.content.Intent;

import jp.co.valvilio.sdtd.user.LoginManager;
import jp.co.valvilio.sdtd.user.auth.AuthProviderRAE;
import jp.co.valvilio.sdtd.user.ui.LogoutActivity;
import jp.co.valvilio.sdtd.user.ui.SsoLoginActivity;

public class AuthManager {
  private Context mContext;

  private LoginManager mLoginManager;

  /**
   * These static URLs are rewritten by every constructor call, so all instances share the values
   * loaded by the latest one.
   */
  private static String URL_PRIVACY_POLICY;
  private static String URL_REGISTRATION;
  private static String URL_HELP;
  private static String URL_FORGOT_PASSWORD;

  public AuthManager(Context context, AuthManager.LoginManagerFactory loginManagerFactory) {
    mContext = context;
    mLoginManager = loginManagerFactory.getLoginManagerInstance();

    // Use USR sdk strings for the default URLs
    URL_REGISTRATION = context.getResources().getString(R.string.user__register_default_url);
    URL_PRIVACY_POLICY = context.getResources().getString(R.string.user__privacy_policy_default_url);
    URL_HELP = context.getResources().getString(R.string.user__help_default_url);
    URL_FORGOT_PASSWORD = context.getResources().getString(R.string.user__forgot_password_default_url);
  }

  public static void initialize(
    Context context,
    Config config,
    LoginManagerFactory loginManagerFactory,
    AuthProviderBuilderFactory authProviderBuilderFactory
  ) {
    // The provider is built first so it can be registered in the same chained configuration call.
    AuthProviderRAE authProviderRae = AuthManager.getAuthProviderRAE(config, authProviderBuilderFactory);

    // apply ends the chain, after the staging flag and the provider under its alias have been set.
    loginManagerFactory
      .initializeLoginManager(context)
      .staging(config.isStaging())
      .addAuthProvider(AuthConstants.AUTH_PROVIDER_ALIAS, authProviderRae)
      .apply();
  }

  private static AuthProviderRAE getAuthProviderRAE(Config config, AuthProviderBuilderFactory authProviderBuilderFactory) {
    AuthProviderRAE.Builder builder = authProviderBuilderFactory.createAuthProviderBuilder();
    // The base URL, client id and secret, and scopes all come from manifest meta-data through
    // Config, and each may be null when its key is absent.
    return builder
      .domain(config.getBaseUrl())
      .client(config.getClientId(), config.getClientSecret())
      .scopes(config.getScopes())
      .build();
  }

  /**
   * The password screen is built first because the outer login screen takes its intent as the
   * target for password entry.
   */
  public Intent buildLoginIntent(boolean shouldHandleCreateNewAccount, boolean shouldHandleRetrievePassword) {
    // Create help intent
    Intent helpIntent = buildHelpIntent();

    // Create privacy intent
    Intent privacyIntent = buildPrivacyPolicyIntent();

    // Registration and password reset either open a web view or finish the password screen with a custom result
    Intent passwordRegistrationIntent = buildRegistrationIntent(shouldHandleCreateNewAccount, AuthConstants.CustomHandlerEvent.PASSWORD_SCREEN_CREATE_ACCOUNT);
    Intent passwordForgotIntent = buildForgotPasswordIntent(shouldHandleRetrievePassword, AuthConstants.CustomHandlerEvent.PASSWORD_SCREEN_RETRIEVE_PASSWORD);

    PasswordActivityCustomHandlers.Builder passwordScreenBuilder = new PasswordActivityCustomHandlers.Builder(mContext);

    // The subclass builder makes the launched screen PasswordActivityCustomHandlers, which
    // CustomHandlerActivity can finish with a result code.
    Intent passwordScreenIntent = passwordScreenBuilder
      .help(helpIntent)
      .privacyPolicy(privacyIntent)
      .registration(passwordRegistrationIntent)
      .passwordReset(passwordForgotIntent)
      .build();


    SsoLoginActivity.Builder loginBuilder = new SsoLoginActivity.Builder(mContext);
    return loginBuilder
      .passwordInputLogin(passwordScreenIntent)
      .help(helpIntent)
      .privacyPolicy(privacyIntent).build();
  }

  public Intent buildLogoutIntent() {
    LogoutActivity.Builder builder = new LogoutActivity.Builder(mContext);
    return builder.build();
  }

  /**
   * The verify screen receives the help, privacy and reset URLs as plain strings rather than
   * prebuilt web view intents, and the subclass builder makes it open
   * VerifyActivityCustomHandlers.
   */
  public Intent buildVerificationIntent(String message) {
    VerifyActivityCustomHandlers.Builder  builder = new VerifyActivityCustomHandlers.Builder(mContext);

    return builder
      .message(message)
      .help(URL_HELP)
      .privacyPolicy(URL_PRIVACY_POLICY)
      .passwordReset(URL_FORGOT_PASSWORD)
      .build();
  }

  public boolean isLoggedIn() {
    return mLoginManager.isLoggedIn();
  }

  /**
   * Builds a new provider from the given config on each call; it is a separate object from the one
   * registered by initialize.
   */
  public AuthProviderRAE getAuthProvider(Config config, AuthProviderBuilderFactory authProviderBuilderFactory) {
    return AuthManager.getAuthProviderRAE(config, authProviderBuilderFactory);
  }

  private Intent buildHelpIntent() {
    return buildWebViewIntent(URL_HELP, mContext.getString(R.string.user__help));
  }

  private Intent buildPrivacyPolicyIntent() {
    return buildWebViewIntent(URL_PRIVACY_POLICY, mContext.getString(R.string.user__privacy_policy));
  }

  private Intent buildRegistrationIntent(boolean useCustomComponent, String customHandlerEvent) {
    if (!useCustomComponent) {
      return buildCustomHandlerIntent(customHandlerEvent);
    }

    return buildWebViewIntent(URL_REGISTRATION, mContext.getString(R.string.user__register));
  }

  private Intent buildForgotPasswordIntent(boolean useCustomComponent, String customHandlerEvent) {
    if (!useCustomComponent) {
      return buildCustomHandlerIntent(customHandlerEvent);
    }

    return buildWebViewIntent(URL_FORGOT_PASSWORD, mContext.getString(R.string.user__forgot_password));
  }

  /**
   * The event string travels as an extra; CustomHandlerActivity reads it, finishes the matching
   * screen with a result code and then closes itself.
   */
  private Intent buildCustomHandlerIntent(String customHandlerEvent) {
    Intent intent = new Intent(mContext, CustomHandlerActivity.class);
    intent.putExtra(AuthConstants.CustomHandlerEvent.KEY, customHandlerEvent);
    return intent;
  }

  /**
   * The URL and title travel under these two extra keys, so any reader of this intent must use the
   * same keys.
   */
  private Intent buildWebViewIntent(String url, String title) {
    Intent intent = new Intent(mContext, WebViewActivity.class);
    intent.putExtra("webview_url", url);
    intent.putExtra("webview_title", title);
    return intent;
  }

  /**
   * Lets the plugin obtain its AuthManager through an object held in a field instead of calling
   * the constructor directly.
   */
  public static class Factory {
    public AuthManager newAuthManager(Context context, AuthManager.LoginManagerFactory loginManagerFactory) {
      return new AuthManager(context, loginManagerFactory);
    }
  }

  public static class LoginManagerFactory {
    /**
     * Returns the chainable configuration from LoginManager.initialize, which the static
     * AuthManager.initialize fills in and applies.
     */
    public LoginManager.Configuration initializeLoginManager(Context context) {
      return LoginManager.initialize(context);
    }

    public LoginManager getLoginManagerInstance() {
      return LoginManager.getInstance();
    }
  }

  public static class AuthProviderBuilderFactory {
    public AuthProviderRAE.Builder createAuthProviderBuilder() {
      return AuthProviderRAE.createJapanIdProvider();
    }
  }
}
