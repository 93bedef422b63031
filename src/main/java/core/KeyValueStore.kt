package core

import android.content.SharedPreferences
import app.bridge.SettingsCache
import java.util.Objects

interface KeyValueStore {
    object PreferenceReader {

        fun readString(store: KeyValueStore, key: String): String? {
            // Throws ClassCastException unless the store is a SettingsCache backed by
            // SharedPreferences. A missing key returns null.
            val settingsCache = store as SettingsCache
            Objects.requireNonNull(settingsCache)
            return (settingsCache.source as SharedPreferences).getString(key, null)
        }
    }
}
