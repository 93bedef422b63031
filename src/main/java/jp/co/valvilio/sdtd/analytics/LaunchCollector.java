/*
 * Records launch history across process starts and turns activity lifecycle changes into analytics
 * events. The constructor reads the previous launch dates, stored version and per-version launch
 * count from a private preferences file and keeps those old values in its final fields. It then
 * writes the new values (first-launch date, version change, incremented count, launch time) in one
 * asynchronous apply. Finally it registers the nested Callbacks with the Application; they share
 * the mutable flags and the current activity with the outer object, count started and stopped
 * activities, and send launch events when the app becomes visible and an end-session event when it
 * is hidden.
 */
package jp.co.valvilio.sdtd.analytics;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.Date;

import jp.co.valvilio.sdtd.analytics.internal.Logger;
import jp.co.valvilio.sdtd.analytics.internal.Util;

class LaunchCollector
{
    /**
     * Name of the preferences file holding launch history; LocalCache uses a different file, so
     * the two never share keys.
     */
    private static final String DOMAIN = "com.valvilio.esd.sdk.analytics.launchInformation";
    private static final Logger log = new Logger();

    private final Context context;
    /**
     * One Callbacks instance for the collector's lifetime, so unregisterCallbacks removes the very
     * object that registerCallbacks adds.
     */
    private final LaunchCollector.Callbacks callbacks = new LaunchCollector.Callbacks();
    private final @NonNull Date initialLaunchDate;
    private final @NonNull Date lastUpdateDate;
    /**
     * Holds the launch time stored by the previous construction, not this one; on a first launch
     * it equals the construction time.
     */
    private final @NonNull Date lastLaunchDate;
    private final @Nullable String lastVersion;
    /**
     * Count as stored before this launch; the incremented count is only written to preferences, so
     * this field stays one behind the stored value.
     */
    private final int lastVersionLaunches;
    private final @NonNull String launchActivityName;

    /**
     * Set here and cleared by Callbacks after the first-launch events are sent, so they fire once
     * per process.
     */
    private boolean isInitialLaunch;
    private Activity currentPage;
    private boolean isAppVisible = false;
    private boolean isAppUpdated = false;

    LaunchCollector(Context context)
    {
        this.context = context;

        // A single Date serves as both the default for every missing date and the timestamp
        // written below, which the identity check on initialLaunchDate relies on.
        Date now = new Date();
        this.initialLaunchDate = this.loadDate(LaunchCollector.Keys.INITIAL_LAUNCH_DATE, now);
        this.lastUpdateDate = this.loadDate(LaunchCollector.Keys.LAST_UPDATE_DATE, now);
        this.lastLaunchDate = this.loadDate(LaunchCollector.Keys.LAST_LAUNCH_DATE, now);
        // Read before any write, so a null here means no version was ever stored.
        String storedVersion = this.getPreferences().getString(LaunchCollector.Keys.LAST_VERSION.toString(), null);
        this.lastVersionLaunches = this.getPreferences().getInt(LaunchCollector.Keys.LAST_VERSION_LAUNCHES .toString(), 0);
        this.launchActivityName = this.findLaunchActivityName();

        SharedPreferences.Editor editor = this.getPreferences().edit();
        // loadDate hands back the default instance itself when nothing was stored yet
        if (this.initialLaunchDate == now)
        {
            editor.putLong(LaunchCollector.Keys.INITIAL_LAUNCH_DATE.toString(), now.getTime());
            this.isInitialLaunch = true;
        }
        else
        {
            this.isInitialLaunch = false;
        }

        String currentVersion = this.getAppVersion();
        // With no stored version the current one is taken as the last version, so a fresh install
        // is not also reported as an update; on a first run with version "1.0" it stores "1.0" and
        // the check below is false.
        if (storedVersion == null)
        {
            this.lastVersion = currentVersion;
            editor.putString(LaunchCollector.Keys.LAST_VERSION.toString(), lastVersion);
        }
        else
        {
            this.lastVersion = storedVersion;
        }

        // Example: stored "1.0" and current "1.1" sets the update flag, stores "1.1", stamps the
        // update date and resets the count to 1. Stored "1.0" with a current version of null also
        // counts as an update, because equals(null) is false.
        if (this.lastVersion != null && !this.lastVersion.equals(currentVersion))
        {
            this.isAppUpdated = true;
            editor
                .putString(LaunchCollector.Keys.LAST_VERSION.toString(), currentVersion)
                .putLong(LaunchCollector.Keys.LAST_UPDATE_DATE.toString(), now.getTime())
                .putInt(LaunchCollector.Keys.LAST_VERSION_LAUNCHES .toString(), 1);
        }
        else
        {
            // Same version: a stored count of 4 is written as 5, while the field keeps 4.
            editor.putInt(LaunchCollector.Keys.LAST_VERSION_LAUNCHES .toString(), this.lastVersionLaunches + 1);
        }
        editor.putLong(LaunchCollector.Keys.LAST_LAUNCH_DATE.toString(), now.getTime());
        // apply writes asynchronously; the fields above already hold everything this object needs,
        // so nothing here reads the new values back.
        editor.apply();

        // unregister first so the callbacks are never registered twice
        this.unregisterCallbacks();
        this.registerCallbacks();
    }

    private Date loadDate(Keys key, Date def)
    {
        SharedPreferences prefs = this.getPreferences();
        // -1 marks a missing key, so a date stored as exactly -1 milliseconds would also be read
        // as missing and replaced by the default.
        long value = prefs.getLong(key.toString(), -1);
        return value != -1 ? new Date(value) : def;
    }

    private void registerCallbacks()
    {
        // The cast requires the application context to be an Application; registration lives on
        // it, not on any single activity.
        Application application = (Application) this.context.getApplicationContext();
        application.registerActivityLifecycleCallbacks(this.callbacks);
    }

    private void unregisterCallbacks()
    {
        Application application = (Application) this.context.getApplicationContext();
        application.unregisterActivityLifecycleCallbacks(this.callbacks);
    }

    private @Nullable String getAppVersion()
    {
        String version = null;
        try
        {
            PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            version = info.versionName;
        }
        catch (PackageManager.NameNotFoundException e)
        {
            // Version stays null on failure, which the constructor then treats as "no current
            // version".
            log.warn(e, "Failed to load current app version");
        }
        return version;
    }

    private @NonNull String findLaunchActivityName()
    {
        String packageName = this.context.getPackageName();
        PackageManager pm = this.context.getPackageManager();
        if (packageName != null)
        {
            Intent intent = pm.getLaunchIntentForPackage(packageName);
            if (intent != null)
            {
                return Util.getClassName(intent);
            }
        }
        // Empty string when the package name is null or the package has no launch intent, keeping
        // the result non-null.
        return "";
    }

    private SharedPreferences getPreferences()
    {
        return this.context.getSharedPreferences(DOMAIN, Context.MODE_PRIVATE);
    }

    @NonNull
    Date getInitialLaunchDate()
    {
        return initialLaunchDate;
    }

    @NonNull
    Date getLastUpdateDate()
    {
        return lastUpdateDate;
    }

    @NonNull
    Date getLastLaunchDate()
    {
        return lastLaunchDate;
    }

    @Nullable
    String getLastVersion()
    {
        return lastVersion;
    }

    int getLastVersionLaunches()
    {
        return lastVersionLaunches;
    }

    Activity getCurrentPage()
    {
        return this.currentPage;
    }

    @NonNull
    String getLaunchActivityName()
    {
        return this.launchActivityName;
    }

    boolean isAppVisible()
    {
        return this.isAppVisible;
    }

    /**
     * The text values are the keys in the preferences file; changing one makes previously stored
     * data unreadable.
     */
    private enum Keys
    {
        INITIAL_LAUNCH_DATE("initialLaunchDate"),
        LAST_UPDATE_DATE("lastUpdateDate"),
        LAST_LAUNCH_DATE("lastLaunchDate"),
        LAST_VERSION("lastVersion"),
        LAST_VERSION_LAUNCHES("lastVersionLaunches");

        private final String text;

        Keys(String text)
        {
            this.text = text;
        }

        @Override
        public String toString()
        {
            return this.text;
        }
    }

    private class Callbacks implements Application.ActivityLifecycleCallbacks
    {
        /**
         * started and stopped count every start and stop since registration; their difference is
         * the number of activities currently started.
         */
        int started = 0;
        int stopped = 0;
        int created = 0;
        int destroyed = 0;

        @Override
        public void onActivityCreated(Activity activity, Bundle savedInstanceState)
        {
            this.created++;
        }

        @Override
        public void onActivityStarted(Activity activity)
        {
            this.started++;
            LaunchCollector.this.currentPage = activity;

            // Only the transition from hidden to visible sends the launch events; further starts
            // while visible only record a visit.
            if (!LaunchCollector.this.isAppVisible)
            {
                if (LaunchCollector.this.isInitialLaunch)
                {
                    new AnalyticsManager.Event("_rem_init_launch", null).send();
                    new AnalyticsManager.Event("_rem_install", null).send();
                    // Cleared right after sending so a later return from the background does not
                    // report install again.
                    LaunchCollector.this.isInitialLaunch = false;
                }

                if (LaunchCollector.this.isAppUpdated)
                {
                    new AnalyticsManager.Event("_rem_update", null).send();
                    new AnalyticsManager.Event("_rem_install", null).send();
                    LaunchCollector.this.isAppUpdated = false;
                }

                new AnalyticsManager.Event("_rem_launch", null).send();
                LaunchCollector.this.isAppVisible = true;
            }

            // Sent on every activity start, including the one that triggered the launch event just
            // above.
            new AnalyticsManager.Event("_rem_visit", null).send();

            AnalyticsManager.INSTANCE.processPendingPushNotification();
        }

        @Override
        public void onActivityResumed(Activity activity)
        {
            LaunchCollector.this.currentPage = activity;
        }

        @Override
        public void onActivityPaused(Activity activity)
        {
        }

        @Override
        public void onActivityStopped(Activity activity)
        {
            this.stopped++;
            // Example: A starts (1,0), B starts (2,0), A stops (2,1) and the app stays visible; B
            // stops (2,2), visibility becomes false and the session ends.
            LaunchCollector.this.isAppVisible = this.started > this.stopped;

            if (!LaunchCollector.this.isAppVisible)
            {
                new AnalyticsManager.Event("_rem_end_session", null).send();
            }
            // Cleared only when the stopped activity is still the current one, because the next
            // activity's start usually arrives before the previous one's stop and has already
            // replaced it.
            if (LaunchCollector.this.currentPage == activity)
            {
                LaunchCollector.this.currentPage = null;
            }
        }

        @Override
        public void onActivitySaveInstanceState(Activity activity, Bundle outState)
        {
        }

        @Override
        public void onActivityDestroyed(Activity activity)
        {
            this.destroyed++;
            // The collector keeps receiving callbacks after every created activity is destroyed,
            // since the process may show new activities later without constructing it again.
        }
    }
}
