/*
 * Holds one entry of the discover listing, which Gson fills through the @SerializedName keys, and
 * builds the intents used to open that entry. Parceling goes through a single Bundle keyed by
 * field name, so writeToParcel and the private Parcel constructor must use the same keys.
 * getAppLaunchIntent tries the launchInfo URI first and falls back to the package manager's launch
 * intent for appId. launchMarketIntent tries storeUrl first, then a market link built from appId,
 * then a web store link built from appId. MarkNewInfo decides whether the entry counts as new.
 */
package jp.co.valvilio.sdtd.discover.models;

import android.content.ActivityNotFoundException;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;
import android.util.Log;
import android.widget.Toast;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.net.URISyntaxException;

import jp.co.valvilio.sdtd.discover.R;

public class DiscoverApp implements Parcelable, Serializable {
  private static final String LOG_TAG = DiscoverApp.class.getSimpleName();

  /**
   * Rebuilds entries from a Parcel through the private constructor that reads a Bundle; newArray
   * only allocates, so every slot starts null.
   */
  public static final Creator<DiscoverApp> CREATOR = new Creator<DiscoverApp>() {
    @Override
    public DiscoverApp createFromParcel(Parcel in) {
      return new DiscoverApp(in);
    }

    @Override
    public DiscoverApp[] newArray(int size) {
      return new DiscoverApp[size];
    }
  };

  @SerializedName("appId")
  private final String appId;

  @SerializedName("name")
  private final String name;

  @SerializedName("alternativeName")
  private final String alternativeName;

  @SerializedName("icon")
  private final String iconUrl;

  @SerializedName("alternativeIcon")
  private final String alternativeIconUrl;

  @SerializedName("description")
  private final String description;

  @SerializedName("averageRating")
  private final double averageRating;

  @SerializedName("storeUrl")
  private final String storeUrl;

  /**
   * Filled from the launchInfo JSON key; getAppLaunchIntent parses it as an intent URI with
   * URI_INTENT_SCHEME.
   */
  @SerializedName("launchInfo")
  private final String launchIntentUrl;

  @SerializedName("numRatings")
  private final int numRatings;

  /**
   * Stays null when the JSON has no markNew object, and isMarkedNew then reports false.
   */
  @SerializedName("markNew")
  private MarkNewInfo markNewInfo;

  /**
   * Reads back the one Bundle that writeToParcel wrote, using this class's loader so the nested
   * MarkNewInfo Parcelable can be recreated. A missing numeric key comes back as 0 and a missing
   * string key as null.
   */
  private DiscoverApp(Parcel parcel) {
    Bundle bundle = parcel.readBundle(getClass().getClassLoader());

    this.appId = bundle.getString("appId");
    this.name = bundle.getString("name");
    this.alternativeName = bundle.getString("alternativeName");
    this.iconUrl = bundle.getString("iconUrl");
    this.alternativeIconUrl = bundle.getString("alternativeIconUrl");
    this.description = bundle.getString("description");
    this.averageRating = bundle.getDouble("averageRating");
    this.storeUrl = bundle.getString("storeUrl");
    this.launchIntentUrl = bundle.getString("launchIntentUrl");
    this.numRatings = bundle.getInt("numRatings");
    this.markNewInfo = bundle.getParcelable("markNewInfo");
  }

  public String getAppId() {
    return appId;
  }

  public String getName() {
    return name;
  }

  public String getAlternativeName() {
    return alternativeName;
  }

  public String getIconUrl() {
    return iconUrl;
  }

  public String getAlternativeIconUrl() {
    return alternativeIconUrl;
  }

  public String getDescription() {
    return description;
  }

  public double getAverageRating() {
    return averageRating;
  }

  public String getStoreUrl() {
    return storeUrl;
  }

  public String getLaunchIntentUrl() {
    return launchIntentUrl;
  }

  public int getNumRatings() {
    return numRatings;
  }

  public MarkNewInfo getMarkNewInfo() {
    return markNewInfo;
  }

  /**
   * Reports false when there is no markNew data; otherwise it is true only while the current time
   * lies inside that window.
   */
  public boolean isMarkedNew() {
    return markNewInfo != null && markNewInfo.isNew();
  }

  @Override
  public String toString() {
    return LOG_TAG + ":[" +
            "appID=" + appId +
            ",name=" + name +
            ",alternativeName=" + alternativeName +
            ",description=" + description +
            ",iconUrl=" + iconUrl +
            ",alternativeIconUrl=" + alternativeIconUrl +
            ",averageRating=" + averageRating +
            ",launchInfo=" + launchIntentUrl +
            ",numRatings=" + numRatings +
            "markNewInfo=" + markNewInfo +
            "];";
  }

  @Override
  public int describeContents() {
    return 0;
  }

  /**
   * Stores each field under its field name rather than its JSON key, for example iconUrl rather
   * than icon, and writes that Bundle as the only value in the parcel.
   */
  @Override
  public void writeToParcel(Parcel parcel, int i) {
    Bundle bundle = new Bundle();
    bundle.putString("appId", appId);
    bundle.putString("name", name);
    bundle.putString("alternativeName", alternativeName);
    bundle.putString("iconUrl", iconUrl);
    bundle.putString("alternativeIconUrl", alternativeIconUrl);
    bundle.putString("description", description);
    bundle.putDouble("averageRating", averageRating);
    bundle.putString("storeUrl", storeUrl);
    bundle.putString("launchIntentUrl", launchIntentUrl);
    bundle.putInt("numRatings", numRatings);
    bundle.putParcelable("markNewInfo", markNewInfo);
    parcel.writeBundle(bundle);
  }

  /**
   * Returns an intent that opens the app, or null when neither the launch URI nor the package
   * manager yields one. For example, with launchInfo empty and appId naming an installed package,
   * the first block is skipped and the package manager's launcher intent is returned. An
   * unparsable launchInfo is logged and ends up on the same path.
   */
  public Intent getAppLaunchIntent(Context context) {
    Intent intent = null;

    if (!TextUtils.isEmpty(launchIntentUrl)) {
      // Launching using launchintent
      try {
        intent = Intent.parseUri(launchIntentUrl, Intent.URI_INTENT_SCHEME);
        // NEW_TASK lets the intent be started from a context that is not an activity.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // Clearing the selector stops the parsed string from redirecting resolution through a
        // selector. Stripping every URI grant flag stops it from passing on this app's URI
        // permissions.
        intent.setSelector(null);
        intent.setFlags(intent.getFlags() & ~(Intent.FLAG_GRANT_READ_URI_PERMISSION
            | Intent.FLAG_GRANT_WRITE_URI_PERMISSION
            | Intent.FLAG_GRANT_PERSISTABLE_URI_PERMISSION
            | Intent.FLAG_GRANT_PREFIX_URI_PERMISSION));
        // An intent aimed at this app's own package is dropped, so the package manager fallback
        // below is used instead.
        if (targetsOwnPackage(context, intent)) {
          intent = null;
        }
      } catch (URISyntaxException e) {
        Log.w(LOG_TAG, "Intent-Launch-Url cannot be parsed: " + e.getMessage());
        intent = null;
      }
    }

    // Reached when launchInfo is empty, unparsable or points at this app.
    // getLaunchIntentForPackage returns null when appId is not installed or has no launcher
    // activity.
    if (intent == null) {
      // Launching using packagemanager
      PackageManager manager = context.getPackageManager();
      intent = manager.getLaunchIntentForPackage(appId);
    }

    return intent;
  }

  /**
   * Returns true when either the explicit component or the package restriction names this app; an
   * intent with neither set returns false.
   */
  private static boolean targetsOwnPackage(Context context, Intent intent) {
    String ownPackage = context.getPackageName();
    ComponentName component = intent.getComponent();
    if (component != null && ownPackage.equals(component.getPackageName())) {
      return true;
    }
    return ownPackage.equals(intent.getPackage());
  }

  /**
   * Builds a VIEW intent for storeUrl when it is non-empty and returns it without starting it;
   * otherwise it delegates to launchUsingAppId.
   */
  public Intent launchMarketIntent(Context context) {
    Intent intent = null;
    if (!TextUtils.isEmpty(storeUrl)) {
      // Launch using storeUrl
      try {
        intent = new Intent(Intent.ACTION_VIEW);
        Uri data = Uri.parse(storeUrl).buildUpon().build();
        intent.setData(data);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
      } catch (android.content.ActivityNotFoundException anfe) {
        intent = launchUsingAppId(context);
      }
    } else {
      intent = launchUsingAppId(context);
    }
    return intent;
  }

  private Intent launchUsingAppId(Context context) {
    Intent intent = null;
    // Launch using appid
    try {
      intent = new Intent(Intent.ACTION_VIEW);
      Uri data = Uri.parse("market://details")
          .buildUpon()
          .appendQueryParameter("id", appId)
          .build();
      intent.setData(data);
      intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
      // Throwing here sends control into the catch block below, which serves as the fallback path.
      if (intent.resolveActivity(context.getPackageManager()) == null) {
        throw new ActivityNotFoundException();
      }
    } catch (ActivityNotFoundException anfe) {
      // Fallback to opening play store using open url
      try {
        intent = new Intent(Intent.ACTION_VIEW);
        Uri data = Uri.parse("https://play.google.com/store/apps/details")
            .buildUpon()
            .appendQueryParameter("id", appId)
            .build();
        intent.setData(data);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
      } catch (ActivityNotFoundException anotfe) {
        // Show toast that app is not available
        Toast.makeText(context, R.string.discover_error_app_not_installed, Toast.LENGTH_SHORT)
            .show();
        intent = null;
      }
    }
    return intent;
  }

  /**
   * Looks up appId's package info only to learn whether the package exists; NameNotFoundException
   * means the package is not installed.
   */
  public boolean isAppInstalled(Context context) {
    try {
      context.getPackageManager().getPackageInfo(getAppId(), PackageManager.GET_ACTIVITIES);
    } catch (PackageManager.NameNotFoundException e) {
      return false;
    }
    return true;
  }
}
