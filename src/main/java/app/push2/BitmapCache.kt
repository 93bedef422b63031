/*
 * Holds one process-wide LRU cache of bitmaps keyed by URL, capped at 104,857,600 bytes, because
 * sizeOf counts byteCount.
 */
package app.push2

import android.graphics.Bitmap
import android.util.LruCache

internal object BitmapCache {
    val cache = object : LruCache<String, Bitmap>(1024 * 1024 * 100) {
        override fun sizeOf(key: String?, bitmap: Bitmap): Int = bitmap.byteCount
    }

    fun getCachedBitmap(url: String?): Bitmap? {
        return cache[url]
    }
}
