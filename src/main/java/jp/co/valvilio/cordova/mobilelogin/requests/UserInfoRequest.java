/*
 * Gathers the logged-in user's id, an access token with its expiry time, and the user's first and
 * last name, then returns them to a Cordova callback as one JSON object. run drives the flow:
 * doRequest fills this object's fields and returns the object itself, and parseResponse turns
 * those fields into JSON. A JSONException becomes a JSON_EXCEPTION result, and any other failure
 * becomes an ERROR result carrying the message.
 */
package jp.co.valvilio.cordova.mobilelogin.requests;

import com.android.volley.VolleyError;

import jp.co.valvilio.sdtd.user.AuthException;
import jp.co.valvilio.sdtd.user.LoginManager;
import jp.co.valvilio.sdtd.user.account.AccountInfo;
import jp.co.valvilio.sdtd.user.auth.AuthResponse;

import org.apache.cordova.CallbackContext;
import org.apache.cordova.PluginResult;
import org.json.JSONException;
import org.json.JSONObject;

public class UserInfoRequest implements Runnable {

    private static final String KEY_TOKEN = "token";
    private static final String KEY_TOKEN_EXPIRATION = "expiration";
    private static final String KEY_TOKEN_ACCESS = "access";
    private static final String KEY_USER_ID = "userId";
    private static final String KEY_FIRST_NAME = "firstName";
    private static final String KEY_LAST_NAME = "lastName";

    /**
     * These fields are empty until doRequest assigns them, so parseResponse must only be given an
     * instance that doRequest has already run on.
     */
    private String token;
    private long tokenExpiration;
    private String userId;
    private String firstName;
    private String lastName;

    private CallbackContext callbackContext;
    private LoginManager loginManager;

    public UserInfoRequest(LoginManager loginManager, CallbackContext callbackContext) {
        this.loginManager = loginManager;
        this.callbackContext = callbackContext;
    }

    @Override
    public void run() {
        PluginResult result;
        try {
            JSONObject json = parseResponse(doRequest());
            result = new PluginResult(PluginResult.Status.OK, json);
        } catch (JSONException e) {
            result = new PluginResult(PluginResult.Status.JSON_EXCEPTION);
        } catch (Exception e) {
            result = new PluginResult(PluginResult.Status.ERROR, e.getMessage());
        }
        // With a null callback the request still runs, but its result is dropped.
        if (callbackContext != null) {
            callbackContext.sendPluginResult(result);
        }
    }

    protected UserInfoRequest doRequest() throws AuthException, VolleyError {
        userId = loginManager.getLoginService().getUserId();
        // getToken is called once for each of these two lines, so the token and its expiry come
        // from two separate authRequest calls.
        token = getToken().getToken();
        tokenExpiration = getToken().getValidUntil();
        // The account info is fetched for the same user id that was read above.
        AccountInfo accountInfo = loginManager.getAccountService().getInfo(userId, null);
        // A missing name attribute gives an empty string, not null.
        firstName = accountInfo.getValue("_firstName", "");
        lastName = accountInfo.getValue("_lastName", "");
        return this;
    }

    /**
     * Builds, for example,
     * {"token":{"access":"abc","expiration":1700},"userId":"u1","firstName":"","lastName":""},
     * nesting the token and its expiry under one key.
     */
    protected JSONObject parseResponse(UserInfoRequest request) throws JSONException {
        JSONObject tokenObject = new JSONObject();
        tokenObject.put(KEY_TOKEN_ACCESS, request.token);
        tokenObject.put(KEY_TOKEN_EXPIRATION, request.tokenExpiration);
        JSONObject json = new JSONObject();
        json.put(KEY_TOKEN, tokenObject);
        json.put(KEY_USER_ID, request.userId);
        json.put(KEY_FIRST_NAME, request.firstName);
        json.put(KEY_LAST_NAME, request.lastName);
        return json;
    }

    private AuthResponse getToken() throws AuthException, VolleyError {
        return loginManager.getLoginService().authRequest("rae");
    }


    /**
     * Creating requests through an instance method lets callers supply a different factory that
     * returns another UserInfoRequest.
     */
    public static class Factory {
        public UserInfoRequest newUserInfoRequest(LoginManager loginManager,
            CallbackContext callbackContext) {
            return new UserInfoRequest(loginManager, callbackContext);
        }
    }
}
