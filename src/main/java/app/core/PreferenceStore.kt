/*
 * Reads and writes string, long and int values in private SharedPreferences files, each call
 * opening the file by name through the given Context. Writes use apply, so the value is in memory
 * at once and reaches disk in the background; a read right after a write already sees it. put,
 * putString and saveString share one write path, and get and getString read the same way.
 */
package app.core

import android.content.Context
import android.content.SharedPreferences

/**
 * Private preference files of the app and its SDKs (push, analytics), by name.
 */
object PreferenceStore {
    const val tag = "PreferenceStore"

    /** The log tag of messages about stored preferences. */
    const val logTag = tag

    fun getSharedPreferences(context: Context, name: String): SharedPreferences =
        context.getSharedPreferences(name, Context.MODE_PRIVATE)

    fun savePreference(context: Context, name: String, key: String, value: String) {
        getSharedPreferences(context, name).edit().putString(key, value).apply()
    }

    fun get(context: Context, name: String, key: String, defaultValue: String?): String? =
        getSharedPreferences(context, name).getString(key, defaultValue)

    fun put(context: Context, name: String, key: String, value: String?) = putString(context, name, key, value)

    fun getString(context: Context, name: String, key: String, defaultValue: String?): String? =
        getSharedPreferences(context, name).getString(key, defaultValue)

    fun getLong(context: Context, name: String, key: String, defaultValue: Long): Long =
        getSharedPreferences(context, name).getLong(key, defaultValue)

    /**
     * A null value removes the key, as Editor.putString treats null like remove; a later getString
     * then returns its default.
     */
    fun putString(context: Context, name: String, key: String, value: String?) {
        getSharedPreferences(context, name).edit().putString(key, value).apply()
    }

    fun putLong(context: Context, name: String, key: String, value: Long) {
        getSharedPreferences(context, name).edit().putLong(key, value).apply()
    }

    fun putInt(context: Context, name: String, key: String, value: Int) {
        getSharedPreferences(context, name).edit().putInt(key, value).apply()
    }

    /** Saves [value] under [key] in the preference file [name]. */
    fun saveString(context: Context, name: String, key: String, value: String?) = putString(context, name, key, value)
}
