/*
 * Adds chainable setters on AdView and CarouselAdView that store targeting and identity values
 * through putProperty and return the receiver. It also adds helpers that register a View with
 * ViewabilityProvider and turn a Location into a lat/lon JSON object. ContentGenre and
 * CustomTargeting are stored as their inner JSON objects, and locations go through getLatLon
 * first.
 */
package com.valvilio.android.ads.runa.extension

import android.location.Location
import android.view.View
import com.valvilio.android.ads.runa.AdView
import com.valvilio.android.ads.runa.CarouselAdView
import com.valvilio.android.ads.runa.ViewabilityProvider
import com.valvilio.android.ads.runa.key.Config
import com.valvilio.android.ads.runa.key.Extension
import org.json.JSONObject

/**
 * Reads false when the flag was never set.
 */
fun AdView.isHardwareAccelerationEnable() : Boolean =
        property.getBoolean(Config.HardwareAcceleration.key, false)

fun AdView.setContentGenre(contents: ContentGenre): AdView {
    putProperty(Extension.Genre.key, contents.get())
    return this
}

fun AdView.setCustomTargeting(targeting: CustomTargeting): AdView {
    putProperty(Extension.Targeting.key, targeting.get())
    return this
}

fun AdView.setEasyId(id: String): AdView {
    // Blank ids are skipped, so any earlier value stays; the Rp and Rz setters and the
    // CarouselAdView versions follow the same rule.
    if (id.isNotBlank()) {
        putProperty(Extension.Easy_Id.key, id)
    }
    return this
}

fun AdView.setHardwareAccelerationEnable(isEnable: Boolean) : AdView {
    putProperty(Config.HardwareAcceleration.key, isEnable)
    return this
}

/**
 * Unlike the other setters, this returns putProperty's result cast to AdView rather than this.
 */
fun AdView.setLocation(location: Location): AdView = putProperty(Extension.Geo.key, location.getLatLon()) as AdView

fun AdView.setRp(cookie: String): AdView {
    if (cookie.isNotBlank()) {
        putProperty(Extension.Rp.key, cookie)
    }
    return this
}

fun AdView.setRpoint(value: Long): AdView {
    // Stored without any check, so zero or negative values go through.
    putProperty(Extension.Rpoint.key, value)
    return this
}

fun AdView.setRz(cookie: String): AdView {
    if (cookie.isNotBlank()) {
        putProperty(Extension.Rz.key, cookie)
    }
    return this
}

fun AdView.setRzCookie(cookie: String): AdView = setRz(cookie)

fun CarouselAdView.setEasyId(id: String): CarouselAdView {
    if (id.isNotBlank()) {
        putProperty(Extension.Easy_Id.key, id)
    }
    return this
}


fun CarouselAdView.setLocation(location: Location): CarouselAdView {
    putProperty(Extension.Geo.key, location.getLatLon())
    return this
}

fun CarouselAdView.setRp(cookie: String): CarouselAdView {
    if (cookie.isNotBlank()) {
        putProperty(Extension.Rp.key, cookie)
    }
    return this
}

fun CarouselAdView.setRz(cookie: String): CarouselAdView {
    if (cookie.isNotBlank()) {
        putProperty(Extension.Rz.key, cookie)
    }
    return this
}

fun View.subscribeViewability(url: String, listener: ViewabilityProvider.ViewabilityListener? = null) {
    ViewabilityProvider.register(this, url, listener)
}

fun View.stopSubscribeViewability() {
    ViewabilityProvider.unregister(this)
}

/**
 * The lambda is wrapped in a ViewabilityListener. With a null lambda the listener is still
 * registered and does nothing in onEstablished.
 */
fun View.subscribeViewability(url: String, listener: (() -> Unit)? = null) {
    subscribeViewability(url, object : ViewabilityProvider.ViewabilityListener {
        override fun onEstablished() {
            listener?.invoke()
        }
    })
}

fun Location.getLatLon(): JSONObject {
    val obj = JSONObject()
    obj.put(Extension.Geo.Lat.key, latitude)
    obj.put(Extension.Geo.Lon.key, longitude)
    return obj
}
