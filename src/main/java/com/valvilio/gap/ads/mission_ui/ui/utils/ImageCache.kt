/*
 * Holds bitmaps in memory under string keys, evicting the least recently used ones once their
 * total byte count exceeds 4 MiB.
 */
package com.valvilio.gap.ads.mission_ui.ui.utils

import android.content.res.Resources
import android.graphics.Bitmap
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Drawable

import androidx.collection.LruCache

/**
 * Provide cache for images
 */
class ImageCache {
    /**
     * 4 * 1024 * 1024 = 4194304, passed to the LruCache constructor.
     */
    private val cacheSize = 4 * 1024 * 1024
    val source: LruCache<String, Bitmap> = object : LruCache<String, Bitmap>(cacheSize) {
        // Weighs each entry by its byte count, so the limit counts bytes, not entries.
        override fun sizeOf(key: String, value: Bitmap): Int = value.byteCount
    }

    fun getImage(resources: Resources, key: String): Drawable? {
        return if (source.get(key) == null)
            null
        else
            BitmapDrawable(resources, source.get(key))
    }

    fun setImage(key: String, value: Drawable) {
        // Only BitmapDrawable values are accepted; any other Drawable makes this cast throw
        // ClassCastException.
        source.put(key, (value as BitmapDrawable).bitmap)
    }
}
