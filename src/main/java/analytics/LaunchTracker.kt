/*
 * Records launch history in preferences and turns activity lifecycle callbacks into session
 * events. The constructor reads the stored first-launch, last-update and last-launch times and the
 * per-version launch count. It decides whether this is a first launch or a new version and writes
 * the updated values back before any event fires. ActivityLifecycleTracker then sends install,
 * update and launch events on the first start of a session, a visit event on the resume that
 * follows a start while tracking is enabled, and an end-session event once stops catch up with
 * starts. LaunchInfo keeps the values read at startup plus a weak reference to the latest
 * activity.
 */
package analytics

import android.app.Activity
import android.app.Application
import android.content.Context
import android.net.Uri
import android.os.Bundle
import app.core.AppInfo
import app.core.PreferenceStore
import app.log.Logger
import java.lang.ref.WeakReference
import java.util.Date

class LaunchTracker(context: Context) {

    /**
     * True from the first start of a session until stops catch up with starts; it gates the launch
     * events in onActivityStarted.
     */
    internal var sessionActive = false
    private var initialLaunch: Boolean = false
    private var versionChanged: Boolean = false
    internal val lifecycleCallbacks =
        ActivityLifecycleTracker()
    internal var launchInfo: LaunchInfo
    internal var launchActivityName: String
    internal var trackingEnabled = true
    
    init {
        val epoch = Date()
        val version = AppInfo.instance?.version
        val applicationId = context.packageName
        var activityName = ""

        // Falls back to an empty name when the package has no launch intent or the intent has no
        // component.
        if(applicationId != null) {
            val packageManager = context.packageManager
            val intent = packageManager.getLaunchIntentForPackage(applicationId)
            if (intent != null) {
                activityName = intent.component?.className ?: ""
            }
        }
        launchActivityName = activityName
        
        val preferences = PreferenceStore
        // A stored -1, the default for missing keys, maps to this launch's time, so a missing key
        // reads as now.
        val initialLaunchDate = dateOrDefault(
            preferences.getLong(context, "com.valvilio.esd.sdk.analytics.launchInformation", "initialLaunchDate", -1),
            epoch
        )
        val lastUpdateDate = dateOrDefault(
            preferences.getLong(context, "com.valvilio.esd.sdk.analytics.launchInformation", "lastUpdateDate", -1),
            epoch
        )
        val lastLaunchDate = dateOrDefault(
            preferences.getLong(context, "com.valvilio.esd.sdk.analytics.launchInformation", "lastLaunchDate", -1),
            epoch
        )
        var lastVersionLaunches = 0
        
        try {
            // Read straight from SharedPreferences so that a value of the wrong type throws here
            // and the count stays 0.
            val stack = context.getSharedPreferences("com.valvilio.esd.sdk.analytics.launchInformation", Context.MODE_PRIVATE)
            lastVersionLaunches = stack.getInt("lastVersionLaunches", 0)
            
        } catch (e: ClassCastException) {
            Logger(preferences.logTag).debug("There is a preference with this name that is not an int.", e)
        }
        var lastSavedVersion = preferences.getString(context, "com.valvilio.esd.sdk.analytics.launchInformation", "lastVersion", null)
        // On the first run with a known version, the current version is stored as the last one, so
        // that run is not also counted as an update.
        if (lastSavedVersion == null && version != null) {
            preferences.putString(context, "com.valvilio.esd.sdk.analytics.launchInformation", "lastVersion", version)
            lastSavedVersion = version
        }
        launchInfo = LaunchInfo(
            lastSavedVersion, lastVersionLaunches, initialLaunchDate, lastLaunchDate, lastUpdateDate
        )
        
        // Equal only when dateOrDefault returned epoch, which means no initial date was stored.
        initialLaunch = initialLaunchDate == epoch
        
        if (initialLaunch) {
            preferences.putLong(context, "com.valvilio.esd.sdk.analytics.launchInformation", "initialLaunchDate", epoch.time)
        }
        // E.g. a stored "1.0" with "1.1" running marks a version change and resets the per-version
        // count to 1; equal versions add one to it.
        versionChanged = lastSavedVersion != version
        if (versionChanged) {
            if (version != null) {
                preferences.putString(context, "com.valvilio.esd.sdk.analytics.launchInformation", "lastVersion", version)
                preferences.putLong(context, "com.valvilio.esd.sdk.analytics.launchInformation", "lastUpdateDate", epoch.time)
                preferences.putInt(context, "com.valvilio.esd.sdk.analytics.launchInformation", "lastVersionLaunches", 1)
            }
        } else {
            preferences.putInt(context, "com.valvilio.esd.sdk.analytics.launchInformation", "lastVersionLaunches", lastVersionLaunches + 1)
        }
        // Written after launchInfo was built, so launchInfo holds the previous launch time, not
        // this one.
        preferences.putLong(context, "com.valvilio.esd.sdk.analytics.launchInformation", "lastLaunchDate", epoch.time)
        val application = context.applicationContext as Application
        application.unregisterActivityLifecycleCallbacks(lifecycleCallbacks)
    }

    private fun dateOrDefault(milliseconds: Long, epoch: Date): Date {
        return if (milliseconds != -1L) Date(milliseconds) else epoch
    }

    inner class ActivityLifecycleTracker : Application.ActivityLifecycleCallbacks {
        
        /**
         * Running totals across all activities; the session and destroy checks compare the totals
         * instead of tracking each activity.
         */
        private var stopCount: Int = 0
        private var destroyedCount: Int = 0
        private var createdCount: Int = 0
        private var startedCount: Int = 0
        private var pendingResumeTrack = false

        override fun onActivityCreated(activity: Activity, bundle: Bundle?) {
            createdCount++
        }
        
        override fun onActivityStarted(activity: Activity) {
            startedCount++
            launchInfo.setCurrentActivity(activity)
            // Launch events fire only on the first start of a session; the flags are cleared, so
            // later sessions in the same process send only _rem_launch.
            if (!sessionActive) {
                if (initialLaunch) {
                    // _rem_install is sent both on a first launch and after a version change.
                    TrackingEvent("_rem_init_launch", null).send()
                    TrackingEvent("_rem_install", null).send()
                    initialLaunch = false
                }
                if (versionChanged) {
                    TrackingEvent("_rem_update", null).send()
                    TrackingEvent("_rem_install", null).send()
                    versionChanged = false
                }
                TrackingEvent("_rem_launch", null).send()
                sessionActive = true
            }
            // Marks that the next resume follows a start; a resume without a start before it sends
            // no visit.
            pendingResumeTrack = true
        }

        override fun onActivityResumed(activity: Activity) {
            launchInfo.setCurrentActivity(activity)
            if (trackingEnabled) {
                if (pendingResumeTrack) {
                    var deepLink: DeepLink? = null
                    // Referral data is read from the query of the intent's data URI; missing
                    // string parameters become empty and missing number parameters -1.
                    val uri: Uri? = activity.intent.data
                    if (uri != null) {
                        try {
                            // A non-numeric number parameter makes toInt throw; the error is
                            // logged and deepLink stays null, so a plain visit is sent.
                            deepLink = DeepLink(
                                uri.getQueryParameter("ref") ?: "",
                                uri.getQueryParameter("ref_acc")?.toInt() ?: -1,
                                uri.getQueryParameter("ref_aid")?.toInt() ?: -1,
                                uri.getQueryParameter("ref_link") ?: "",
                                uri.getQueryParameter("ref_comp") ?: "",
                                ReferrerParams.extractParams(uri)
                            )
                        } catch (e: Exception) {
                            AnalyticsLogger().warnWithThrowable(e, "Failed to parse uri to referral details.")
                            AnalyticsClient.instance
                            AnalyticsClient.instance
                        }
                    }
                    // The deep link is attached only when both its flags and requestCode are
                    // positive; otherwise the visit carries no properties.
                    if (deepLink != null && deepLink.flags > 0 && deepLink.requestCode > 0) {
                        val event = TrackingEvent("_rem_visit", mapOf("ref_model" to deepLink))
                        event.send()
                    } else {
                        TrackingEvent("_rem_visit", null).send()
                    }
                }
            }
            // Cleared even while tracking is disabled, so enabling it later does not send a visit
            // for an earlier start.
            pendingResumeTrack = false
        }

        override fun onActivityDestroyed(activity: Activity) {
            destroyedCount++
            if (createdCount <= destroyedCount) {
                if (Analytics.instance == null) {
                    AnalyticsClient.instance
                    AnalyticsClient.instance
                }
                Analytics.instance?.start()
            }
        }

        override fun onActivityPaused(activity: Activity) {}
        
        override fun onActivitySaveInstanceState(activity: Activity, state: Bundle) {}

        override fun onActivityStopped(activity: Activity) {
            stopCount++

            sessionActive = startedCount > stopCount

            // E.g. after 3 starts and 3 stops the session ends; _rem_end_session is sent before
            // endSession is called.
            if (!sessionActive) {

                TrackingEvent("_rem_end_session", null).send()
                if (Analytics.instance == null) {
                    AnalyticsClient.instance
                    AnalyticsClient.instance
                }
                Analytics.instance?.endSession()
            }
            if (launchInfo.currentActivityRef?.equals(activity) == true) {
                launchInfo.setCurrentActivity(activity)
            }
        }
    }

    /**
     * Snapshot of the stored launch data taken when the tracker was built; launchCount is the
     * per-version count read before this launch's increment.
     */
    class LaunchInfo(
        var version: String?,
        val launchCount: Int,
        val initialLaunchDate: Date,
        val lastLaunchDate: Date,
        val lastUpdateDate: Date
    ) {
        /**
         * Weak, so LaunchInfo does not keep a finished activity alive; get() may return null once
         * the activity is collected.
         */
        var currentActivityRef: WeakReference<Activity>? = null

        fun setCurrentActivity(activity: Activity) {
            currentActivityRef = WeakReference(activity)
        }
    }
}
