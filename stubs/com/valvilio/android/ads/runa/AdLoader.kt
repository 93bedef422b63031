// Stand-in for the Runa ad SDK's loader (outside code, not served): a group of ad views sharing settings and a listener.
package com.valvilio.android.ads.runa

import android.content.Context
import android.os.Bundle
import org.json.JSONObject

class AdLoader private constructor(val adViews: List<AdView>, val listener: AdLoaderStateListener?) {

    class Builder(private val context: Context) {
        private val views = mutableListOf<AdView>()
        private var listener: AdLoaderStateListener? = null
        private val properties = Bundle()

        fun add(vararg adViews: AdView): Builder { views.addAll(adViews); return this }
        fun with(listener: AdLoaderStateListener): Builder { this.listener = listener; return this }
        fun putProperty(key: String, value: Int): Builder { properties.putInt(key, value); return this }
        fun putProperty(key: String, value: Long): Builder { properties.putLong(key, value); return this }
        fun putProperty(key: String, value: Double): Builder { properties.putDouble(key, value); return this }
        fun putProperty(key: String, value: String): Builder { properties.putString(key, value); return this }
        fun putProperty(key: String, value: Bundle): Builder { properties.putBundle(key, value); return this }
        fun putProperty(key: String, value: JSONObject): Builder { properties.putString(key, value.toString()); return this }

        /** Every view gets the loader's settings (its own settings win) and the loader's listener. */
        fun build(): AdLoader {
            views.forEach { view ->
                properties.keySet().filterNot { view.property.containsKey(it) }.forEach { view.putProperty(it, properties.get(it)) }
                listener?.let { view.setAdStateListener(it) }
            }
            return AdLoader(views.toList(), listener)
        }
    }
}
