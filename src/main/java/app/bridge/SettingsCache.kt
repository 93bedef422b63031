package app.bridge

import android.content.SharedPreferences
import pointcard.PointCardApi
import core.KeyValueStore

/**
 * Holds a single backing object whose type depends on the constructor used; each method
 * expects the matching type.
 */
open class SettingsCache private constructor(
    @JvmField var source: Any?
) : KeyValueStore {

    constructor(api: PointCardApi) : this(source = api)

    constructor(preferences: SharedPreferences) : this(source = preferences)

    /**
     * apply() writes asynchronously and does not report failure.
     */
    fun setSetting(key: String, value: String?) {
        (source as SharedPreferences).edit().putString(key, value).apply()
    }
}
