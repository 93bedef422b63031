package jp.co.valvilio.sdtd.user.authenticator;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.RestrictTo;
import androidx.annotation.VisibleForTesting;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.RequestFuture;

import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.TimeUnit;

import jp.co.valvilio.pointpartner.sms_auth.tracker.SmsAuthEventBroadcaster;
import jp.co.valvilio.sdtd.user.R;

import lombok.SneakyThrows;

/**
 * Provides whitelist to check for access permission.
 */
final class AccessCheckerWhitelist implements AccessChecker {
  /**
   * Name of the preferences file.
   */
  private static final String PREFS_FILE = "jp.co.valvilio.sdtd.user.app_whitelist";

  /**
   * Key name for the app list.
   */
  static final String KEY_APPLIST = "appList";

  /**
   * Request queue.
   */
  private final RequestQueue queue;

  /**
   * Reference to preferences to store cached allowed apps.
   */
  @VisibleForTesting
  @RestrictTo(RestrictTo.Scope.TESTS)
  final SharedPreferences prefs;

  /**
   * Broadcaster to send whitelist events to analytics.
   */
  private final SmsAuthEventBroadcaster eventBroadcaster;

  /**
   * Contains package names (white list) of applications allowed to access the account information.
   */
  private Set<String> allowedClients;

  /**
   * Creates a whitelist, loaded from the stored preferences or the default resource.
   *
   * @param context
   *          Any {@link Context}
   */
  AccessCheckerWhitelist(final Context context) {
    this(context, AuthenticatorUtils.createRequestQueue(context, true));
  }

  /**
   * Creates a whitelist, loaded from the stored preferences or the default resource.
   *
   * @param context
   *          Any {@link Context}
   *
   * @param requestQueue
   *          Volley's request queue for network requests
   */
  AccessCheckerWhitelist(final Context context, final RequestQueue requestQueue) {
    queue = requestQueue;

    prefs = context.getSharedPreferences(PREFS_FILE, Context.MODE_PRIVATE);
    eventBroadcaster = new SmsAuthEventBroadcaster(context);

    /* try to load apps from stored preference */
    allowedClients = loadAllowedClients();
    if (allowedClients == null) {
      /*
       * we don't have a stored preference, so load from the default array resource
       */
      allowedClients = new HashSet<String>(Arrays.asList(context.getResources().getStringArray(
          R.array.user__allowed_applications)));
    }
  }

  @NonNull
  private Map<String, Object> createSingleEntryMap(@NonNull String key, @NonNull Object value) {
    Map<String, Object> map = new HashMap<>();
    map.put(key, value);
    return map;
  }

  /**
   * Loads the allowed clients from the preferences. Returns null when nothing is loaded.
   *
   * @return the loaded list or null
   */
  @Nullable
  private Set<String> loadAllowedClients() {
    final String apps = prefs.getString(KEY_APPLIST, null);
    if (apps == null) {
      return null;
    }

    return new HashSet<String>(Arrays
        .asList(apps.split("#")));
  }

  /**
   * Saves the list of allowed clients to the preferences.
   *
   * @param clients
   *          the list to save
   */
  @SuppressLint("CommitPrefEdits")
  private void saveAllowedClients(final Set<String> clients) {
    final StringBuilder apps = new StringBuilder();
    for (final String appName : clients) {
      if (apps.length() != 0) {
        /* use '#' as separator */
        apps.append("#");
      }

      apps.append(appName);
    }
    prefs.edit().putString(KEY_APPLIST, apps.toString()).commit();
  }

  @Override
  @SneakyThrows
  public synchronized void checkAccess(final String callerPackageName,
      final String callerSignatureHash) {
    /* Update the whitelist on every access check. */
    RequestFuture<List<String>> future = RequestFuture.newFuture();
    GetAppWhitelistRequest request = new GetAppWhitelistRequest(future, future);
    request.queue(queue);

    try {
      final List<String> result = future.get(10L, TimeUnit.SECONDS);
      allowedClients = new HashSet<>(result);
      saveAllowedClients(allowedClients);
    }
    catch (Exception e) {
      eventBroadcaster.sendEvent("_rem_sso_whitelist_update_failure",
          createSingleEntryMap("error", e.getMessage()));
      Log.e(" > error while updating whitelist", e);
      // we fail silently, use the previous allow list
    }

    /*
     * This is preventing unauthorized access to the authentication information.
     */
    if (!allowedClients.contains(callerPackageName)) {
      final AccessException exception = new AccessException("Application '" + callerPackageName
          + "' not allowed to access account information.");
      Log.e(" > access denied", exception);

      eventBroadcaster.sendEvent("_rem_sso_whitelist_permission_denied",
          createSingleEntryMap("package", callerPackageName));

      throw exception;
    }
  }

}
