/*
 * Creates empty JSONObject instances through an object the plugin holds, so its result building
 * can use a different factory.
 */
package jp.co.valvilio.cordova.mobilelogin;

import org.json.JSONObject;

public class JSONObjectFactory {
  public JSONObject newJSONObject() {
    return new JSONObject();
  }
}
