/*
 * Holds the fields of one tracked event as mutable properties, for a builder to fill and readers
 * to check. Nearly all of them are nullable and start as null.
 */
package com.valvilio.tech.mobile.analytics

import android.app.Activity
import android.location.Location
import java.lang.ref.WeakReference
import java.util.Date

/**
 * The metadata of one tracked event, as EventMetaDataBuilder fills it.
 */
class EventMetaData {
    var loginMethod: LoginMethod? = null
    var logoutMethod: LogoutMethod? = null
    var userId: String? = null
    var deviceId: String? = null
    var sessionId: String? = null
    var sessionStart: Date? = null
    var storedDeviceId: String? = null
    var location: Location? = null
    var appVersion: String = ""
    var previousVersion: String? = null
    var launchesSinceLastUpgrade: Int = 0
    var initialLaunchDate: Date? = null
    var lastLaunchDate: Date? = null
    var lastUpdateDate: Date? = null
    /**
     * Held weakly, so keeping this metadata does not keep the Activity alive; get() can return
     * null once the Activity is collected.
     */
    var currentActivity: WeakReference<Activity>? = null
    var launchOrigin: String? = null
    var easyId: String? = null
    var appSetId: String? = null

    /** Login method. */
    enum class LoginMethod { password, one_tap_login }

    /** Logout scope. */
    enum class LogoutMethod { single, all }
}
