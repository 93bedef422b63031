package com.valvilio.tech.mobile.analytics

import android.app.Activity
import android.location.Location
import java.lang.ref.WeakReference
import java.util.Date

/**
 * The metadata of one tracked event, as EventMetaDataBuilder fills it: login method (a), logout
 * scope (b), user id (c), device id (d), session id (e), session start (f), stored device id (g),
 * location (h), app version (i), launch info (j..n), current activity (o), launch origin (p),
 * easy id (q) and client id (r).
 */
class a_2 {
    var a: a_3? = null
    var b: b_2? = null
    var c: String? = null
    var d: String? = null
    var e: String? = null
    var f: Date? = null
    var g: String? = null
    var h: Location? = null
    var i: String = ""
    var j: String? = null
    var k: Int = 0
    var l: Date? = null
    var m: Date? = null
    var n: Date? = null
    var o: WeakReference<Activity>? = null
    var p: String? = null
    var q: String? = null
    var r: String? = null

    /** Login method. */
    enum class a_3 { password, one_tap_login }

    /** Logout scope. */
    enum class b_2 { single, all }
}
