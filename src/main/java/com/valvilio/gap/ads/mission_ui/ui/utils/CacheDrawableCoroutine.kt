/*
 * Stores a drawable's bitmap in the shared image cache, reaching through the cache's source as an
 * LruCache.
 */
package com.valvilio.gap.ads.mission_ui.ui.utils

import android.graphics.Bitmap
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Drawable
import androidx.collection.LruCache
import java.net.URLEncoder

internal suspend fun cacheDrawable(url: String, drawable: Drawable) {
    // This is the same encoding ImageRepo applies to a decoded url, so lookups there find this
    // entry.
    val key = URLEncoder.encode(url, "UTF-8")
    (ImageRepo.imageCache.source as LruCache<String, Bitmap>).put(key, (drawable as BitmapDrawable).bitmap)
}
