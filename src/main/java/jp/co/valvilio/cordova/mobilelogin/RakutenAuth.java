/*
 * Cordova plugin exposing login, logout, verification, login state, user info, password and base
 * URL to JavaScript. initialize configures the login manager and creates an AuthManager, and
 * execute dispatches each action. Login, logout and verify launch a screen for result and keep the
 * callback in a shared field, which onActivityResult answers through handleResult. User info and
 * password requests run on Cordova's thread pool and answer their own callback. Actions that need
 * a session reply INVALID_ACTION when nobody is logged in.
 */
package jp.co.valvilio.cordova.mobilelogin;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import jp.co.valvilio.cordova.mobilelogin.requests.PasswordRequest;
import jp.co.valvilio.cordova.mobilelogin.requests.UserInfoRequest;
import jp.co.valvilio.sdtd.user.LoginManager;

import org.apache.cordova.CallbackContext;
import org.apache.cordova.CordovaInterface;
import org.apache.cordova.CordovaPlugin;
import org.apache.cordova.CordovaWebView;
import org.apache.cordova.PluginResult;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class RakutenAuth extends CordovaPlugin {
  /**
   * The request code tells onActivityResult which launched screen has returned.
   */
  private static final int REQUEST_CODE_LOGIN = 1;
  private static final int REQUEST_CODE_LOGOUT = 2;
  private static final int REQUEST_CODE_VERIFY = 3;

  /**
   * Values of the "result" field in the JSON sent back when a screen finishes.
   */
  private static final String RESULT_MESSAGE_RETRIEVE_PASSWORD = "RETRIEVE_PASSWORD";
  private static final String RESULT_MESSAGE_CANCELED = "CANCEL";
  private static final String RESULT_MESSAGE_OK = "OK";
  private static final String RESULT_MESSAGE_CREATE_ACCOUNT = "CREATE_NEW_ACCOUNT";

  private static final String KEY_SHOULD_HANDLE_CREATE_NEW_ACCOUNT = "shouldHandleCreateNewAccount";
  private static final String KEY_SHOULD_HANDLE_RETRIEVE_PASSWORD = "shouldHandleRetrievePassword";
  private static final String KEY_VERIFICATION_MESSAGE = "message";

  private Context context;
  private CordovaInterface cordovaInterface;
  private AuthManager authManager;
  private AuthManager.Factory authManagerFactory = new AuthManager.Factory();
  /**
   * Callback of the latest login, logout or verify call. A new call replaces it, so only the last
   * waiting caller is answered. The shown code never resets it to null.
   */
  private CallbackContext callbackContext;
  private JSONObjectFactory jsonObjectFactory = new JSONObjectFactory();
  private UserInfoRequest.Factory userInfoRequestFactory = new UserInfoRequest.Factory();

  @Override
  public void initialize(CordovaInterface cordova, CordovaWebView webView) {
    super.initialize(cordova, webView);
    this.cordovaInterface = cordova;
    // The application context is kept instead of the activity, so Config and AuthManager do not
    // hold a reference to the activity.
    this.context = this.cordovaInterface.getActivity().getApplicationContext();
    // Configures the shared login manager first, so the AuthManager constructor fetches an
    // instance that already has its provider and staging flag.
    AuthManager.initialize(this.context, new Config(this.context), new AuthManager.LoginManagerFactory(),
      new AuthManager.AuthProviderBuilderFactory());
    this.authManager = authManagerFactory.newAuthManager(this.context, new AuthManager.LoginManagerFactory());
  }

  @Override
  public boolean execute(String action,
                         JSONArray args,
                         final CallbackContext callbackContext
  ) throws JSONException {
    if (!Actions.hasValue(action)) {
      return false;
    }

    // Each case reads its own arguments, so a missing or wrongly typed argument throws
    // JSONException out of execute before any callback is answered.
    switch (Actions.valueOf(action)) {
      case login:
        this.login(callbackContext, args.getJSONObject(0));
        break;
      case logout:
        this.logout(callbackContext);
        break;
      case verify:
        this.verify(callbackContext, args.getJSONObject(0));
        break;
      case isLoggedIn:
        // isLoggedIn and getBaseURL answer at once, and the base URL may be null when the manifest
        // lacks it.
        boolean loggedIn = this.authManager.isLoggedIn();
        callbackContext.sendPluginResult(new PluginResult(PluginResult.Status.OK, loggedIn));
        break;
      case getUserInfo:
        getUserInfo(callbackContext);
        break;
      case getPassword:
        getPassword(callbackContext);
        break;
      case getBaseURL:
        Config config = new Config(this.context);
        String baseUrl = config.getBaseUrl();
        callbackContext.sendPluginResult(new PluginResult(PluginResult.Status.OK, baseUrl));
        break;
      default:
        break;
    }
    return true;
  }

  @Override
  public void onActivityResult(int requestCode, int resultCode, Intent intent) {
    super.onActivityResult(requestCode, resultCode, intent);

    switch (requestCode) {
      case REQUEST_CODE_LOGIN:
        if (resultCode == Activity.RESULT_OK) {
          // After a successful login, a user info request starts on the thread pool with a null
          // callback.
          this.cordovaInterface.getThreadPool().execute(
            this.userInfoRequestFactory.newUserInfoRequest(LoginManager.getInstance(), null)
          );
        }

      // The login case has no break, so login results fall through and are also reported by
      // handleResult, just like logout and verify results.
      case REQUEST_CODE_LOGOUT:
      case REQUEST_CODE_VERIFY:
        this.handleResult(resultCode);
        break;
      default:
        break;
    }
  }

  private void login(CallbackContext callbackContext, JSONObject args) throws JSONException {
    // Both flags are required: getBoolean throws JSONException if either key is missing or not a
    // boolean, and then no screen opens.
    boolean shouldHandleCreateNewAccount = args.getBoolean(KEY_SHOULD_HANDLE_CREATE_NEW_ACCOUNT);
    boolean shouldHandleRetrievePassword = args.getBoolean(KEY_SHOULD_HANDLE_RETRIEVE_PASSWORD);

    // Stored before launching, so the result that later reaches onActivityResult has a callback to
    // answer.
    this.callbackContext = callbackContext;

    Intent loginIntent = this.authManager.buildLoginIntent(shouldHandleCreateNewAccount, shouldHandleRetrievePassword);
    this.cordovaInterface.startActivityForResult(this, loginIntent, REQUEST_CODE_LOGIN);
  }

  private void logout(CallbackContext callbackContext) {
    // Logout and verify check the session first and answer at once without replacing the stored
    // callback.
    if (!this.authManager.isLoggedIn()) {
      sendResultUserNotLoggedIn(callbackContext);
      return;
    }

    this.callbackContext = callbackContext;

    Intent intent = this.authManager.buildLogoutIntent();
    this.cordovaInterface.startActivityForResult(this, intent, REQUEST_CODE_LOGOUT);
  }

  private void verify(CallbackContext callbackContext, JSONObject args) throws JSONException {
    if (!this.authManager.isLoggedIn()) {
      sendResultUserNotLoggedIn(callbackContext);
      return;
    }

    this.callbackContext = callbackContext;

    String message = args.getString(KEY_VERIFICATION_MESSAGE);
    Intent intent = this.authManager.buildVerificationIntent(message);
    this.cordovaInterface.startActivityForResult(this, intent, REQUEST_CODE_VERIFY);
  }

  /**
   * Maps the screen's result code to a status and JSON. For example, 102 gives OK with
   * {"result":"CREATE_NEW_ACCOUNT"}, RESULT_CANCELED (0) gives OK with "CANCEL", and an unknown
   * code such as 5 gives a bare ERROR.
   */
  private void handleResult(int resultCode) {
    PluginResult pluginResult;
    JSONObject json = jsonObjectFactory.newJSONObject();

    try {
      switch (resultCode) {
        case AuthConstants.RESULT_CREATE_NEW_ACCOUNT:
          json.put("result", RESULT_MESSAGE_CREATE_ACCOUNT);
          pluginResult = new PluginResult(PluginResult.Status.OK, json);
          break;
        case AuthConstants.RESULT_RETRIEVE_PASSWORD:
          json.put("result", RESULT_MESSAGE_RETRIEVE_PASSWORD);
          pluginResult = new PluginResult(PluginResult.Status.OK, json);
          break;
        case Activity.RESULT_CANCELED:
          json.put("result", RESULT_MESSAGE_CANCELED);
          pluginResult = new PluginResult(PluginResult.Status.OK, json);
          break;
        case Activity.RESULT_OK:
          json.put("result", RESULT_MESSAGE_OK);
          pluginResult = new PluginResult(PluginResult.Status.OK, json);
          break;
        default:
          pluginResult = new PluginResult(PluginResult.Status.ERROR);
          break;
      }
    } catch (JSONException e) {
      // If writing the JSON fails, the caller gets a JSON_EXCEPTION result with the exception
      // message.
      pluginResult = new PluginResult(PluginResult.Status.JSON_EXCEPTION, e.getMessage());
    }

    // Only answer if a call is waiting for a result
    if (this.callbackContext != null) {
      this.callbackContext.sendPluginResult(pluginResult);
    }
  }

  private void getUserInfo(CallbackContext callbackContext) {
    if (!this.authManager.isLoggedIn()) {
      sendResultUserNotLoggedIn(callbackContext);
      return;
    }

    // The task gets the current login manager and the caller's callback, and it runs on a pool
    // thread instead of the thread that called execute.
    UserInfoRequest task = userInfoRequestFactory.newUserInfoRequest(LoginManager.getInstance(), callbackContext);
    this.cordovaInterface.getThreadPool().execute(task);
  }

  private void getPassword(CallbackContext callbackContext) {
    if (!this.authManager.isLoggedIn()) {
      sendResultUserNotLoggedIn(callbackContext);
      return;
    }

    PasswordRequest task = new PasswordRequest(LoginManager.getInstance(), callbackContext);
    this.cordovaInterface.getThreadPool().execute(task);
  }

  /**
   * Every action that needs a session uses this same INVALID_ACTION result and message.
   */
  private void sendResultUserNotLoggedIn(CallbackContext callbackContext) {
    callbackContext.sendPluginResult(new PluginResult(
      PluginResult.Status.INVALID_ACTION,
      "User is not logged in."
    ));
  }
}
