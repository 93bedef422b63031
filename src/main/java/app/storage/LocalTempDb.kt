/*
 * Wraps one SharedPreferences file. Its typed getters fall back to the caller's default. Each
 * setter opens its own editor and calls apply, which writes to disk in the background while later
 * reads see the new value at once.
 */
package app.storage

import android.content.Context
import android.content.SharedPreferences

// The app's saved settings: the "Rakuten Point Club" preferences file the screens also read directly.
class LocalTempDb(context: Context) {

    /**
     * Using the application context keeps this holder from referencing whatever context created
     * it.
     */
    private val preferences: SharedPreferences =
        context.applicationContext.getSharedPreferences("Rakuten Point Club", Context.MODE_PRIVATE)

    /**
     * The platform getString result is nullable, so the elvis keeps the return non-null.
     */
    fun getString(key: String, defaultValue: String): String =
        preferences.getString(key, defaultValue) ?: defaultValue

    fun getBoolean(key: String, defaultValue: Boolean): Boolean = preferences.getBoolean(key, defaultValue)

    fun getInt(key: String, defaultValue: Int): Int = preferences.getInt(key, defaultValue)

    fun getLong(key: String, defaultValue: Long): Long = preferences.getLong(key, defaultValue)

    /**
     * A null value works as remove for the key.
     */
    fun putString(key: String, value: String?) {
        preferences.edit().putString(key, value).apply()
    }

    fun putBoolean(key: String, value: Boolean) {
        preferences.edit().putBoolean(key, value).apply()
    }

    fun putInt(key: String, value: Int) {
        preferences.edit().putInt(key, value).apply()
    }

    fun putLong(key: String, value: Long) {
        preferences.edit().putLong(key, value).apply()
    }

    fun remove(key: String) {
        preferences.edit().remove(key).apply()
    }
}
