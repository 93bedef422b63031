// Stand-in for the Runa ad SDK's carousel view (outside code, not served): holds the settings its ads are requested with.
package com.valvilio.android.ads.runa

import android.content.Context
import android.os.Bundle
import android.util.AttributeSet
import android.widget.FrameLayout
import org.json.JSONObject

open class CarouselAdView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : FrameLayout(context, attrs) {
    val property = Bundle()

    fun putProperty(key: String, value: Any?): CarouselAdView {
        when (value) {
            null -> property.remove(key)
            is String -> property.putString(key, value)
            is JSONObject -> property.putString(key, value.toString())
            else -> property.putString(key, value.toString())
        }
        return this
    }
}
