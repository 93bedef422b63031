/*
 * Stores and reads booleans and strings for IPreference in one private SharedPreferences file
 * named after the app package plus "_preferences". Every setter and remover opens its own androidx
 * edit block, which applies the change asynchronously when the block ends.
 */
package com.valvilio.gap.ads.mission_core.helpers.preference

import android.content.Context
import android.content.SharedPreferences
import androidx.core.content.edit

internal class PreferenceHelper(context: Context) : IPreference {

    private val sharedPref: SharedPreferences =
        context.getSharedPreferences(context.packageName + "_preferences", Context.MODE_PRIVATE)

    override fun setBooleanValue(key: String, value: Boolean) {
        sharedPref.edit {
            putBoolean(key, value)
        }
    }

    override fun getBooleanValue(key: String, defaultValue: Boolean): Boolean {
        return sharedPref.getBoolean(key, defaultValue)
    }

    /**
     * Unlike the two-argument overload, this getter reports true, not false, for a key that was
     * never stored or was removed.
     */
    override fun getBooleanValue(key: String): Boolean {
        return sharedPref.getBoolean(key, true)
    }

    override fun setStringValue(key: String, value: String) {
        sharedPref.edit {
            putString(key, value)
        }
    }

    /**
     * Null means the key is absent; an empty stored string comes back as empty, not null.
     */
    override fun getStringValue(key: String): String? {
        return sharedPref.getString(key, null)
    }

    /**
     * All keys are removed in one edit block, so they are applied together rather than one write
     * per key.
     */
    override fun removeEntries(keys: Array<String>) {
        sharedPref.edit {
            for (keyValue in keys) {
                remove(keyValue)
            }
        }
    }

    override fun removeEntry(key: String) {
        sharedPref.edit {
            remove(key)
        }
    }
}
