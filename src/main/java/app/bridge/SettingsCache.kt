package app.bridge

import android.content.Context
import android.content.SharedPreferences
import android.content.res.Resources
import android.graphics.Bitmap
import android.graphics.drawable.BitmapDrawable
import android.util.Log
import androidx.collection.ArrayMap
import androidx.collection.LruCache
import pointcard.PointCardApi
import app.splash.CacheReader
import content.CacheQuery
import content.ValueSupplier
import core.KeyValueStore
import decoding.DecodeOptions
import app.coroutines.DefaultDispatchers
import app.coroutines.TaskDispatcher
import drawables.DrawableDecoder
import imaging.ImageRequest
import org.json.JSONObject
import storage.FileStore
import util.StreamUtils
import java.io.File
import java.io.FileInputStream
import java.util.Collections
import java.util.HashMap
import java.util.Scanner

/**
 * Holds a single backing object whose type depends on the constructor used; each method
 * expects the matching type.
 */
open class SettingsCache private constructor(
    @JvmField var source: Any?
) : KeyValueStore, CacheReader, ValueSupplier {

    constructor(loader: CacheQuery) : this(source = loader)

    constructor(api: PointCardApi) : this(source = api)

    constructor(defaultDispatcher: TaskDispatcher) : this(source = defaultDispatcher)

    /**
     * Size 5 selects the default dispatcher and 6 a bitmap cache. Any other value leaves source
     * null, so every method that casts it then throws.
     */
    constructor(size: Int) : this(
        source = when (size) {
            5    -> DefaultDispatchers.defaultDispatcher
            6    -> LruCache<String, Bitmap>(4194304)
            else -> null
        }
    )

    constructor(preferences: SharedPreferences) : this(source = preferences)

    constructor(context: Context) : this(source = context)

    constructor(resources: Resources) : this(source = resources)

    /**
     * Resolved again on every access, so source must be a Context.
     */
    val settingsFile: File
        get() {
            val filesDirectory = FileStore(source as Context).directory()
            val file = File(filesDirectory, SETTINGS_FILE_NAME)
            return file
        }

    fun readCachedSettings(): JSONObject? {
        if (Log.isLoggable("FirebaseCrashlytics", 3)) {
            Log.d("FirebaseCrashlytics", "Checking for cached settings...", null)
        }

        var inputStream: FileInputStream? = null
        try {
            try {
                val file = settingsFile
                // A missing file gives null without logging an error.
                if (!file.exists()) {
                    if (Log.isLoggable("FirebaseCrashlytics", 2)) {
                        Log.v("FirebaseCrashlytics", "Settings file does not exist.", null)
                    }
                    return null
                }
                inputStream = FileInputStream(file)

                val rawJsonData =
                    Scanner(inputStream).useDelimiter("\\A").let { if (it.hasNext()) it.next() else "" }
                return JSONObject(rawJsonData)
            } catch (error: Exception) {
                Log.e("FirebaseCrashlytics", "Failed to fetch cached settings", error)

                return null
            }
        } finally {
            // Runs on every path, including early returns, and is still reached when inputStream
            // was never opened.
            StreamUtils.closeOrLog(inputStream, "Error while closing settings cache file.")
        }
    }

    /**
     * apply() writes asynchronously and does not report failure.
     */
    fun setSetting(key: String, value: String?) {
        (source as SharedPreferences).edit().putString(key, value).apply()
    }

    override fun loadDrawable(
        resource: ImageRequest<Bitmap>?,
        options: DecodeOptions?,
    ): ImageRequest<BitmapDrawable>? =
        DrawableDecoder.decode(source as Resources, resource)

    override fun readAll(): Any {
        val query = source as CacheQuery
        val cursor = query.db.query(query.table, CacheQuery.columns, null, null, null)

        return if (cursor != null) {
            try {
                val count = cursor.count
                if (count == 0) {
                    Collections.emptyMap<String, String>()
                } else {
                    // Up to 256 rows use ArrayMap. Larger sets use a HashMap with load factor 1.0
                    // sized to count, so filling it never resizes. A duplicate key keeps the last
                    // row.
                    var map: MutableMap<String?, String?> = if (count <= 256) ArrayMap(count) else HashMap(count, 1.0f)
                    while (cursor.moveToNext()) {
                        map.put(cursor.getString(0), cursor.getString(1))
                    }
                    map
                }
            } finally { cursor.close() }
        } else Collections.emptyMap<String, String>()
    }

    fun getDrawable(
        resources: Resources,
        key: String,
    ): BitmapDrawable? {
        val cache = source as LruCache<String, Bitmap>
        // A cache miss gives null rather than an empty drawable.
        return if (cache.get(key) == null) null
        else BitmapDrawable(resources, cache.get(key))
    }

    companion object {
        const val SETTINGS_FILE_NAME = "com.crashlytics.settings.json"
    }
}
