/*
 * Wraps AdLoader.Builder with a chainable API: each AdViewBuilder configures one AdView, either
 * supplied or created from a context, and add() hands those views to the loader builder. The
 * helper's own with and putProperty calls set loader-wide properties under Extension keys, and
 * build() delegates to AdLoader.Builder.build. Every setter returns the same instance so calls can
 * be chained.
 */
package com.valvilio.android.ads.runa.extension

import android.content.Context
import android.location.Location
import android.os.Bundle

import com.valvilio.android.ads.runa.AdLoader
import com.valvilio.android.ads.runa.AdLoaderStateListener
import com.valvilio.android.ads.runa.AdSize
import com.valvilio.android.ads.runa.AdView
import com.valvilio.android.ads.runa.key.Extension

import org.json.JSONException
import org.json.JSONObject

/**
 * Helper class for AdLoader
 *
 */
open class AdLoaderHelper(context: Context) {

    /**
     * Every helper call forwards to this one builder, so the helper holds no configuration of its
     * own.
     */
    private val adLoaderBuilder = AdLoader.Builder(context)

    /**
     * Setters write straight to the wrapped AdView rather than collecting values, so each call
     * takes effect on that view at once.
     */
    open class AdViewBuilder {

        private val adView: AdView

        constructor(adView: AdView) {
            this.adView = adView
        }

        constructor(context: Context) {
            adView = AdView(context)
        }

        fun setAdSpotId(id: String): AdViewBuilder {
            adView.setAdSpotId(id)
            return this
        }

        fun setAdSpotCode(code: String): AdViewBuilder {
            adView.setAdSpotCode(code)
            return this
        }

        fun setAdLoaderStateListener(adLoaderStateListener: AdLoaderStateListener): AdViewBuilder {
            adView.setAdStateListener(adLoaderStateListener)
            return this
        }

        // Both this and setAdLoaderStateListener register the listener through the same AdView
        // call.
        @Deprecated(
            message = "Use setAdLoaderStateListener instead",
            replaceWith = ReplaceWith("setAdLoaderStateListener")
        )
        fun setAdStateListener(adLoaderStateListener: AdLoaderStateListener): AdViewBuilder {
            adView.setAdStateListener(adLoaderStateListener)
            return this
        }

        fun setAdViewSize(adSize: AdSize): AdViewBuilder {
            adView.setAdViewSize(adSize)
            return this
        }

        // Stores targeting.get() on the view under the Targeting extension key.
        @Throws(JSONException::class)
        fun with(targeting: CustomTargeting): AdViewBuilder {
            adView.putProperty(Extension.Targeting.key, targeting.get())
            return this
        }

        @Throws(JSONException::class)
        fun with(contents: ContentGenre): AdViewBuilder {
            adView.putProperty(Extension.Genre.key, contents.get())
            return this
        }

        // Returns the same AdView each time, so setters called after add() still change a view
        // already passed to the loader.
        internal fun build(): AdView {
            return adView
        }
    }

    /**
     * Builds every AdViewBuilder in argument order and passes the views in one add call; an empty
     * argument list forwards an empty array.
     */
    fun add(vararg adViewBuilder: AdViewBuilder): AdLoaderHelper {
        adLoaderBuilder.add(*adViewBuilder.map { it.build() }.toTypedArray())
        return this
    }

    fun build(): AdLoader {
        return adLoaderBuilder.build()
    }

    fun with(adLoaderStateListener: AdLoaderStateListener): AdLoaderHelper {
        adLoaderBuilder.with(adLoaderStateListener)
        return this
    }

    /**
     * Stores location.getLatLon() under the Geo extension key.
     */
    @Throws(JSONException::class)
    fun with(location: Location): AdLoaderHelper {
        adLoaderBuilder.putProperty(Extension.Geo.key, location.getLatLon())
        return this
    }

    /**
     * The cookie is forwarded as given; unlike AdViewHelper.Builder, blank strings are not dropped
     * here.
     */
    fun withRpCookie(rpCookie: String): AdLoaderHelper {
        adLoaderBuilder.putProperty(Extension.Rp.key, rpCookie)
        return this
    }

    fun withRzCookie(rzCookie: String): AdLoaderHelper {
        adLoaderBuilder.putProperty(Extension.Rz.key, rzCookie)
        return this
    }

    fun withEasyId(id: String): AdLoaderHelper {
        adLoaderBuilder.putProperty(Extension.Easy_Id.key, id)
        return this
    }

    fun putProperty(key: String, value: Int): AdLoaderHelper {
        adLoaderBuilder.putProperty(key, value)
        return this
    }

    fun putProperty(key: String, value: Long): AdLoaderHelper {
        adLoaderBuilder.putProperty(key, value)
        return this
    }

    fun putProperty(key: String, value: Double): AdLoaderHelper {
        adLoaderBuilder.putProperty(key, value)
        return this
    }

    fun putProperty(key: String, value: String): AdLoaderHelper {
        adLoaderBuilder.putProperty(key, value)
        return this
    }

    fun putProperty(key: String, value: Bundle): AdLoaderHelper {
        adLoaderBuilder.putProperty(key, value)
        return this
    }

    /**
     * The JSON object is stored as its string form, so the loader receives a String, not a
     * JSONObject.
     */
    fun putProperty(key: String, value: JSONObject): AdLoaderHelper {
        adLoaderBuilder.putProperty(key, value.toString())
        return this
    }
}
