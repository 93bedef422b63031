/*
 * Reads login settings from the app manifest's meta-data under one shared key prefix, looking them
 * up again on every call. Each value is trimmed. It comes back null when the package lookup fails,
 * the app has no meta-data or the key is missing.
 */
package jp.co.valvilio.cordova.mobilelogin;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;

public class Config {
  /**
   * Each key is this prefix plus a name, and the base URL key ends in BASE_URL even though its
   * constant is called DOMAIN.
   */
  private static final String PREFERENCE_PREFIX = "jp.co.valvilio.cordova.mobilelogin.";
  private static final String CLIENT_ID = PREFERENCE_PREFIX + "CLIENT_ID";
  private static final String CLIENT_SECRET = PREFERENCE_PREFIX + "CLIENT_SECRET";
  private static final String SCOPES = PREFERENCE_PREFIX + "SCOPES";
  private static final String DOMAIN = PREFERENCE_PREFIX + "BASE_URL";

  private Context mContext;

  public Config(Context context) {
    this.mContext = context;
  }

  public String getClientId() {
    return getPreference(CLIENT_ID);
  }

  public String getClientSecret() {
    return getPreference(CLIENT_SECRET);
  }

  public String getScopes() {
    return getPreference(SCOPES);
  }

  public String getBaseUrl() {
    return getPreference(DOMAIN);
  }

  public boolean isStaging() {
    // A missing base URL means not staging. Otherwise staging holds only on an exact,
    // case-sensitive match with one of two fixed staging hosts, after the value has been trimmed.
    if(getBaseUrl() == null) return false;
    return getBaseUrl().equals("https://stg.24x7.app.example") || getBaseUrl().equals("https://stg.app.example");
  }

  private String getPreference(String key) {
    try {
      ApplicationInfo app = this.mContext.getPackageManager().getApplicationInfo(
        mContext.getPackageName(),
        PackageManager.GET_META_DATA
      );
      Bundle bundle = app.metaData;

      if(bundle == null) {
        return null;
      }

      // Bundle.getString also returns null when the key holds a value that is not a string.
      String preference = bundle.getString(key);
      if(preference != null) {
        // Remove any leading/trailing whitespace
        preference = preference.trim();
      }

      return preference;
    } catch (PackageManager.NameNotFoundException e) {
      return null;
    }
  }
}
