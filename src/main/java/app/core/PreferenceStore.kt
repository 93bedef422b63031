package app.core

import android.content.Context
import android.content.SharedPreferences

/**
 * Reads and writes values in the app's named shared-preference files.
 */
object PreferenceStore {
    /** The log tag of messages about stored preferences. */
    const val logTag = "PreferenceStore"

    private fun prefs(context: Context, name: String): SharedPreferences =
        context.getSharedPreferences(name, Context.MODE_PRIVATE)

    fun get(context: Context, name: String, key: String, defaultValue: String?): String? =
        prefs(context, name).getString(key, defaultValue)

    fun put(context: Context, name: String, key: String, value: String?) = putString(context, name, key, value)

    fun getString(context: Context, name: String, key: String, defaultValue: String?): String? =
        prefs(context, name).getString(key, defaultValue)

    fun getLong(context: Context, name: String, key: String, defaultValue: Long): Long =
        prefs(context, name).getLong(key, defaultValue)

    fun putString(context: Context, name: String, key: String, value: String?) {
        prefs(context, name).edit().putString(key, value).apply()
    }

    fun putLong(context: Context, name: String, key: String, value: Long) {
        prefs(context, name).edit().putLong(key, value).apply()
    }

    fun putInt(context: Context, name: String, key: String, value: Int) {
        prefs(context, name).edit().putInt(key, value).apply()
    }

    /** Saves [value] under [key] in the preference file [name]. */
    fun saveString(context: Context, name: String, key: String, value: String?) = putString(context, name, key, value)
}
