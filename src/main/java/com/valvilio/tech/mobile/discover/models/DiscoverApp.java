package com.valvilio.tech.mobile.discover.models;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;
import android.util.Log;
import android.widget.Toast;

import androidx.annotation.Nullable;

import com.google.gson.annotations.SerializedName;
import com.valvilio.tech.mobile.discover.R;

import java.io.Serializable;
import java.net.URISyntaxException;

/**
 * Container to hold information of a Discover App.
 */
public class DiscoverApp implements Parcelable, Serializable {
    private static final String LOG_TAG = DiscoverApp.class.getSimpleName();
    /**
     * Changing this value makes previously serialized instances unreadable.
     */
    private static final long serialVersionUID = -7806440382743754631L;

    // Model properties.
    @SerializedName("appId") private final String appId;
    /**
     * The JSON keys come from the annotations, not the field names. "icon", "alternativeIcon",
     * "launchInfo" and "markNew" differ from their fields, so renaming a key breaks parsing of
     * both server and asset JSON.
     */
    @SerializedName("name") private final String name;
    @SerializedName("alternativeName") private final String alternativeName;
    @SerializedName("icon") private final String iconUrl;
    @SerializedName("alternativeIcon") private final String alternativeIconUrl;
    @SerializedName("description") private final String description;
    @SerializedName("averageRating") private final double averageRating;
    @SerializedName("storeUrl") private final String storeUrl;
    @SerializedName("launchInfo") private final String launchIntentUrl;
    @SerializedName("numRatings") private final int numRatings;
    @SerializedName("markNew") private final MarkNewInfo markNewInfo;

    /**
     * Reads the single Bundle written by writeToParcel. Its keys are the Java field names, not the
     * JSON keys. A missing key gives null for strings and 0 for numbers.
     */
    protected DiscoverApp(Parcel in) {
        final Bundle data = in.readBundle(getClass().getClassLoader());
        appId = data.getString("appId");
        name = data.getString("name");
        alternativeName = data.getString("alternativeName");
        iconUrl = data.getString("iconUrl");
        alternativeIconUrl = data.getString("alternativeIconUrl");
        description = data.getString("description");
        averageRating = data.getDouble("averageRating");
        storeUrl = data.getString("storeUrl");
        launchIntentUrl = data.getString("launchIntentUrl");
        numRatings = data.getInt("numRatings");
        // This class's loader lets the Bundle resolve MarkNewInfo for unparcelling.
        markNewInfo = data.getParcelable("markNewInfo");

    }

    /**
     * Android application ID, e.g. {@code com.valvilio.tech.mobile.sampleapp}.
     */
    public String getAppId() {
        return appId;
    }

    /**
     * Application name, e.g. {@code sample app}.
     */
    public String getName() {
        return name;
    }

    /**
     * Alternative name of application
     */
    public String getAlternativeName() {
        return alternativeName;
    }

    /**
     * Http(s) url of app icon.
     */
    public String getIconUrl() {
        return iconUrl;
    }

    /**
     * Http(s) url of alternative app icon
     */
    public String getAlternativeIconUrl() {
        return alternativeIconUrl;
    }

    /**
     * Application description.
     */
    public String getDescription() {
        return description;
    }

    /**
     * Application average rating.
     */
    public double getAverageRating() {
        return averageRating;
    }

    /**
     * Store url to application, e.g. {@code https://play.google.com/store/apps/details/?id=com.valvilio.tech.mobile.sampleapp}.
     */
    public String getStoreUrl() {
        return storeUrl;
    }

    /**
     * Application launch intent. If present, it will override base method of getPackageManager().getLaunchIntentForPackage().
     */
    public String getLaunchIntentUrl() {
        return launchIntentUrl;
    }

    /**
     * Number of application ratings.
     */
    public int getNumRatings() {
        return numRatings;
    }

    /**
     * Period during which the app is marked as {@code NEW}.
     */
    public MarkNewInfo getMarkNewInfo() {
        return markNewInfo;
    }

    /**
     * Check if News enabled then current date should be in between start and end time
     *
     * @return true if news is enabled and current date exist in between start and end date, otherwise false.
     */
    public boolean isMarkedNew() {
        // Without markNew data the app is never shown as new.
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
        // No file descriptors are written, so no flags are reported.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        Bundle data = new Bundle();
        data.putString("appId", appId);
        data.putString("name", name);
        data.putString("alternativeName", alternativeName);
        data.putString("iconUrl", iconUrl);
        data.putString("alternativeIconUrl", alternativeIconUrl);
        data.putString("description", description);
        data.putDouble("averageRating", averageRating);
        data.putString("storeUrl", storeUrl);
        data.putString("launchIntentUrl", launchIntentUrl);
        data.putInt("numRatings", numRatings);
        data.putParcelable("markNewInfo", markNewInfo);
        // Every field goes into one Bundle read back by key, so the order of the puts doesn't
        // matter, but keys must match the constructor.
        dest.writeBundle(data);
    }

    public static final Parcelable.Creator<DiscoverApp> CREATOR = new Parcelable.Creator<DiscoverApp>() {
        @Override
        public DiscoverApp createFromParcel(Parcel in) {
            return new DiscoverApp(in);
        }

        @Override
        public DiscoverApp[] newArray(int size) {
            return new DiscoverApp[size];
        }
    };

    /**
     * Get an Intent to launch application.
     *
     * @param context is the Context of this app.
     * @return an intent based on launch url or package installer.
     */
    @Nullable
    public Intent getAppLaunchIntent(Context context) {
        // Prefer the Launch-Url over PackageManager#getLaunchIntentForPackage(String).
        if (!TextUtils.isEmpty(launchIntentUrl)) {
            // A non-empty launch URL takes precedence. If it can't be parsed, the failure is only
            // logged and the package manager lookup is used instead.
            try {
                return Intent.parseUri(launchIntentUrl, Intent.URI_INTENT_SCHEME)
                        .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            } catch (URISyntaxException e) {
                Log.w(LOG_TAG, "Intent-Launch-Url cannot be parsed: " + e.getMessage());
            }
        }

        // getLaunchIntentForPackage returns null when no launchable activity exists for appId, for
        // example when the app isn't installed.
        return context.getPackageManager().getLaunchIntentForPackage(appId);
    }

    /**
     * Get an Intent to open the Play store app detail page.
     *
     * @param context is the Context of this app.
     * @return an intent based on store url, appId, or if there is no Play Store, return play store
     * website url.
     */
    public Intent launchMarketIntent(Context context) {
        // The store URL takes precedence; a null or empty one falls back to an intent built from
        // appId.
        if (!TextUtils.isEmpty(storeUrl)) {
            try {
                Intent intent = new Intent(Intent.ACTION_VIEW);

                intent.setData(Uri.parse(storeUrl).buildUpon().build());
                // NEW_TASK lets the intent be started from a non-Activity context.
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                return intent;
            } catch (ActivityNotFoundException ex) {
                return launchUsingAppId(context);
            }
        } else {
            return launchUsingAppId(context);
        }
    }

    private Intent launchUsingAppId(Context context) {
        try {
            Intent intent = new Intent(Intent.ACTION_VIEW);

            intent.setData(Uri.parse("market://details").buildUpon()
                    .appendQueryParameter("id", appId).build());

            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            if (intent.resolveActivity(context.getPackageManager()) == null) {
                throw new ActivityNotFoundException();
            }
            return intent;
        } catch (ActivityNotFoundException ex) {
            //device doesn't have any play app
            try {
                // fallback to Play Store web Url
                Intent intent = new Intent(Intent.ACTION_VIEW);

                intent.setData(Uri.parse("https://play.google.com/store/apps/details").buildUpon()
                        .appendQueryParameter("id", appId).build());

                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                return intent;
            } catch (ActivityNotFoundException exception) {
                Toast.makeText(context, R.string.discover_error_app_not_installed,
                        Toast.LENGTH_SHORT).show();
                return null;
            }
        }
    }
}
