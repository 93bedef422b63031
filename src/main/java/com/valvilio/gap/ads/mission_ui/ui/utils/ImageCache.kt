package com.valvilio.gap.ads.mission_ui.ui.utils

import android.content.res.Resources
import android.graphics.Bitmap
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Drawable

import h.f.f

/**
 * Provide cache for images
 */
class ImageCache {
    /**
     * 4 * 1024 * 1024 = 4194304, passed to the f constructor.
     */
    private val cacheSize = 4 * 1024 * 1024
    private val cache = f<String, Bitmap>(cacheSize)

    fun getImage(resources: Resources, key: String): Drawable? {
        return if (cache.a(key) == null)
            null
        else
            BitmapDrawable(resources, cache.a(key))
    }

    fun setImage(key: String, value: Drawable) {
        // Only BitmapDrawable values are accepted; any other Drawable throws ClassCastException
        // here.
        cache.b(key, (value as BitmapDrawable).bitmap)
    }
}
