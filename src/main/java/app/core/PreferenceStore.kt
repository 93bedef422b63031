package app.core

import android.content.Context
import android.content.SharedPreferences

/** Private preference files of the push SDK, by name. */
object PreferenceStore {
    const val tag = "PreferenceStore"

    fun getSharedPreferences(context: Context, name: String): SharedPreferences =
        context.getSharedPreferences(name, Context.MODE_PRIVATE)

    fun savePreference(context: Context, name: String, key: String, value: String) {
        getSharedPreferences(context, name).edit().putString(key, value).apply()
    }
}
