package analytics

import android.content.Intent
import android.content.pm.PackageManager
import android.location.Location
import android.location.LocationManager
import app.core.AppInfo
import com.valvilio.tech.mobile.analytics.EventMetaData
import java.util.Date

/**
 * Collects the session metadata that goes with a tracked event.
 */
class EventMetaDataBuilder(private val state: AnalyticsClient) {

    /**
     * selectively filling the metadata object, therefore any may be nil
     */
    fun build(): EventMetaData {
        val launchInfo = state.lifecycleTracker.launchInfo
        var lastLocation = null as android.location.Location?

        // read session state
        val sessionState = EventMetaData()
        val loginTypeStr = state.cache.prefs.getString("loginMethod", null)
        // valueOf needs an exact LoginMethod constant name and throws IllegalArgumentException for any
        // other stored string.
        sessionState.loginMethod  =  if (loginTypeStr != null) EventMetaData.LoginMethod.valueOf(loginTypeStr) else null
        val scopeStr = state.cache.prefs.getString("logoutMethod", null)
        sessionState.logoutMethod = if (scopeStr != null) EventMetaData.LogoutMethod.valueOf(scopeStr) else null

        // A non-empty userId wins and the broadcast id is the fallback. An empty result is stored
        // as null.
        val userId = state.cache.prefs.getString("userId", "")
        val resolvedUserId = if (!userId.isNullOrEmpty()) userId else
            state.cache.prefs.getString("broadcastedUserId", "")
        sessionState.userId = if (resolvedUserId.isNullOrEmpty()) null else resolvedUserId
        state.cache.prefs.getBoolean("isLoggedIn", false)

        sessionState.deviceId    = state.deviceId
        sessionState.sessionId  = state.sessionId
        sessionState.sessionStart   = state.createdAt
        // An empty or missing device id is reported as null.
        sessionState.storedDeviceId = DeviceIdentifier.instance?.deviceId.takeIf { !it.isNullOrEmpty() }
        sessionState.appSetId       = state.appSetId

        // Location is read only while tracking is on and the app is in the foreground. Otherwise location
        // stays null.
        if (state.locationTrackingEnabled && state.lifecycleTracker.sessionActive) {
            val provider = state.provider
            provider.checkPermissions()
            // Locating needs coarse permission with the network provider enabled, or fine
            // permission with the passive provider enabled.
            val canLocate =
                (provider.coarsePermission == PackageManager.PERMISSION_GRANTED &&
                    provider.locationManager?.isProviderEnabled(LocationManager.NETWORK_PROVIDER) == true) ||
                (provider.finePermission == PackageManager.PERMISSION_GRANTED &&
                    provider.locationManager?.isProviderEnabled(LocationManager.PASSIVE_PROVIDER) == true)
            if (canLocate) {
                val locator = state.provider
                locator.checkPermissions()
                val location: Location?
                if (locator.finePermission == PackageManager.PERMISSION_GRANTED) {
                    location = locator.lastKnownLocation(LocationManager.PASSIVE_PROVIDER)
                    locator.locationCache.location = location
                } else {
                    locator.logger.log("Application does not have ACCESS_FINE_LOCATION permission")
                    location = null
                }
                if (locator.coarsePermission == PackageManager.PERMISSION_GRANTED) {
                    // a missing or hour-old passive fix is replaced by the network one
                    if (location == null || location.time < Date().time - 3600000L) {
                        locator.locationCache.location =
                            locator.lastKnownLocation(LocationManager.NETWORK_PROVIDER)
                    }
                } else {
                    locator.logger.log("Application does not have ACCESS_COARSE_LOCATION permission")
                }
                // The cache holds whichever fix was stored last, so this may be the network fix.
                lastLocation = locator.locationCache.location
            }
        }
        sessionState.location = lastLocation

        // app version
        val currentVersion = AppInfo.instance?.version ?: ""
        sessionState.appVersion = currentVersion
        sessionState.previousVersion = launchInfo.version
        sessionState.launchesSinceLastUpgrade = launchInfo.launchCount
        sessionState.initialLaunchDate = launchInfo.initialLaunchDate
        sessionState.lastLaunchDate = launchInfo.lastLaunchDate
        sessionState.lastUpdateDate = launchInfo.lastUpdateDate
        sessionState.currentActivity = launchInfo.currentActivityRef
        // This is always replaced below with internal or external.
        sessionState.launchOrigin = ""


        // If currentActivity or the activity it refers to is null, launchOrigin becomes internal.
        val activity = sessionState.currentActivity?.get()
        // "external" when a launcher intent started another activity than the launch activity
        sessionState.launchOrigin  = if (activity?.intent != null &&
            (state.lifecycleTracker.launchActivityName)
                    .let {
                        // For example, a launch activity a.Main with an ACTION_MAIN intent for
                        // a.Other gives external. An intent with no component gives an empty name
                        // and so internal.
                        val activityName = activity.intent.component?.className.orEmpty()
                        activityName.isNotEmpty() && it != activityName
                    } &&
            Intent.ACTION_MAIN == activity.intent.action) {
            "external"
        } else {
            "internal"
        }

        // This is null after the easyid and logout broadcasts, which remove the key.
        sessionState.easyId = state.cache.prefs.getString("easyId", null)

        return sessionState
    }
}
