/*
 * Collects optional targeting, genre, cookie, Easy_Id, Rpoint and location values in a Builder,
 * and build() turns the non-null ones into a key-value map under Extension keys. apply() copies
 * that map onto an AdView, and getProperties or toString expose it as JSON. RecyclerViewController
 * separately watches touches on an ad view and tells a listener whether the enclosing list should
 * keep scrolling, based on the gesture's direction.
 */
package com.valvilio.android.ads.runa.extension

import android.location.Location
import android.view.MotionEvent

import com.valvilio.android.ads.runa.AdView
import com.valvilio.android.ads.runa.key.Config
import com.valvilio.android.ads.runa.key.Extension

import kotlin.math.abs

import org.json.JSONException
import org.json.JSONObject

/**
 * Helper class for AdView
 *
 */
open class AdViewHelper @Throws(JSONException::class) private constructor(builder: Builder) {

    /**
     * Holds raw values only; targeting, genre and location are converted to stored values when
     * build() creates the helper.
     */
    open class Builder {

        internal var targeting: CustomTargeting? = null
            private set
        internal var contents: ContentGenre? = null
            private set
        internal var rpCookie: String? = null
            private set
        internal var rzCookie: String? = null
            private set
        internal var easyId: String? = null
            private set
        internal var rpoint: Long? = null
            private set
        internal var location: Location? = null
            private set

        fun with(targeting: CustomTargeting): Builder {
            this.targeting = targeting
            return this
        }

        fun with(contents: ContentGenre): Builder {
            this.contents = contents
            return this
        }

        fun withRpoint(point: Long): Builder {
            this.rpoint = point
            return this
        }

        fun with(location: Location): Builder {
            this.location = location
            return this
        }

        /**
         * Blank or whitespace-only cookies are ignored, keeping any earlier non-blank value rather
         * than clearing it.
         */
        fun withRpCookie(cookie: String): Builder {
            if (cookie.isNotBlank()) {
                this.rpCookie = cookie
            }
            return this
        }

        fun withRzCookie(cookie: String): Builder {
            if (cookie.isNotBlank()) {
                this.rzCookie = cookie
            }
            return this
        }

        fun withEasyId(id: String): Builder {
            if (id.isNotBlank()) {
                this.easyId = id
            }
            return this
        }

        @Throws(JSONException::class)
        fun build(): AdViewHelper {
            return AdViewHelper(this)
        }
    }

    /**
     * Creating it turns on hardware acceleration for the view and installs the touch callback;
     * touches are tracked from then on, but nothing is reported until execute() sets a listener.
     */
    open class RecyclerViewController(adView: AdView) {
        private var scrollableListener: ScrollableListener? = null
        private var startX: Float = 0.0f
        var startY: Float = 0.0f
        var afterX: Float = 0.0f
        var afterY: Float = 0.0f
        private var isHorizontalScroll: Boolean = false

        private val adViewTouchListener: (MotionEvent) -> Unit = fun(event: MotionEvent) {
            when (event.action) {
                MotionEvent.ACTION_DOWN -> {
                    startX = event.x
                    startY = event.y
                }
                // Once a gesture is judged horizontal, later moves are ignored until UP or CANCEL.
                // Example: down at (10,10), move to (40,15) gives |dx| 30 > |dy| 5, so
                // onScrollable(false); a move to (12,30) instead gives 2 < 20, so
                // onScrollable(true) and the next move is checked again. Equal distances count as
                // vertical.
                MotionEvent.ACTION_MOVE -> {
                    run {
                        if (isHorizontalScroll) {
                            return
                        }
                        afterX = event.x
                        afterY = event.y
                        isHorizontalScroll = abs(afterX - startX) > abs(afterY - startY)
                        scrollableListener?.onScrollable(!isHorizontalScroll)
                    }
                }
                // Ending the gesture clears the lock and re-enables scrolling, even if no move was
                // seen.
                MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> {
                    isHorizontalScroll = false
                    scrollableListener?.onScrollable(true)
                }
            }
        }

        init {
            adView.putProperty(Config.HardwareAcceleration.key, true)
            adView.setMotionInformer(adViewTouchListener)
        }

        fun execute(listener: ScrollableListener) {
            scrollableListener = listener
        }
    }

    /**
     * Filled once in init from the builder's values, so later builder calls don't change an
     * existing helper.
     */
    private val properties: MutableMap<String, Any> = HashMap()

    init {
        builder.targeting?.let {
            properties[Extension.Targeting.key] = it.get()
        }
        builder.contents?.let {
            properties[Extension.Genre.key] = it.get()
        }
        builder.rpCookie?.let {
            if (it.isNotBlank()) {
                properties[Extension.Rp.key] = it
            }
        }
        builder.rzCookie?.let {
            if (it.isNotBlank()) {
                properties[Extension.Rz.key] = it
            }
        }
        builder.easyId?.let {
            if (it.isNotBlank()) {
                properties[Extension.Easy_Id.key] = it
            }
        }
        builder.rpoint?.let {
            properties[Extension.Rpoint.key] = it
        }
        builder.location?.let {
            properties[Extension.Geo.key] = it.getLatLon()
        }
    }

    /**
     * Each entry is passed to the view's putProperty; an empty map returns without touching the
     * view.
     */
    fun apply(adView: AdView) {
        if (properties.isEmpty()) {
            return
        }
        properties.map {
            adView.putProperty(it.key, it.value)
        }
    }

    /**
     * Each call builds a new JSONObject from the map's current entries.
     */
    fun getProperties(): JSONObject {
        return JSONObject(properties)
    }

    override fun toString(): String {
        return JSONObject(properties).toString()
    }

    interface ScrollableListener {
        fun onScrollable(isScrollEnabled: Boolean)
    }
}
