/*
 * A mutable holder for one analytics session's values. Every field is a public var with a default,
 * and nothing here validates or synchronizes writes. All four dates start at construction time.
 * currentActivity is a WeakReference, so this holder does not keep an Activity alive.
 */
package com.valvilio.tech.mobile.analytics

import android.app.Activity
import android.location.Location
import java.lang.ref.WeakReference
import java.util.Date

internal class SessionState {
    var referrer = ""
    var sessionId: String? = null
    var screenName: String = ""
    var startDate: Date = Date()
    var lastTrackedDate: Date = Date()
    var lastActivityDate: Date = Date()
    var lastPageViewDate: Date = Date()
    var scope: ScopeType? = null
    var loginType: LoginType? = null
    var rakutenId: String? = null
    var token: String? = null
    /**
     * pageCount starts at zero and is never changed here.
     */
    var pageCount = 0
    var userAgent = ""
    var lastLocation: Location? = null
    var currentActivity: WeakReference<Activity>? = null
    var deviceId: String? = null
    var cookieDomain: String? = null
    var label: String? = null

    enum class ScopeType { single, all }
    enum class LoginType { password, one_tap_login}
}
