/*
 * Reads strings from the SharedPreferences behind a SettingsCache. Both prefs and readString cast
 * the store to SettingsCache, so any other implementor throws ClassCastException.
 */
package core

import android.content.SharedPreferences
import app.bridge.SettingsCache
import java.util.Objects

interface KeyValueStore {
    val prefs: SharedPreferences get() = (this as SettingsCache).source as SharedPreferences

    /**
     * Returns null when the key is absent.
     */
    fun getString(key: String): String? = PreferenceReader.readString(this, key)

    object PreferenceReader {

        fun readString(store: KeyValueStore, key: String): String? {
            val settingsCache = store as SettingsCache
            Objects.requireNonNull(settingsCache)
            return (settingsCache.source as SharedPreferences).getString(key, null)
        }
    }
}
