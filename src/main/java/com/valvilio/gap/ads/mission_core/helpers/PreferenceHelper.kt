/*
 * Reads and writes string and boolean entries in the app's default SharedPreferences, which every
 * method fetches anew from the given Context, so all the methods share one store by key.
 */
package com.valvilio.gap.ads.mission_core.helpers

import android.content.Context
import androidx.preference.PreferenceManager

class PreferenceHelper {

    companion object {

        fun getStringValue (context: Context, key : String) : String? {
            val preferences = PreferenceManager.getDefaultSharedPreferences(context)
            // Returns null when the key has never been set.
            return preferences.getString(key, null)
        }

        fun setStringValue (context: Context, key : String, value : String) {
            val preferences = PreferenceManager.getDefaultSharedPreferences(context)
            preferences.edit().putString(key, value).apply()
        }

        fun setBooleanValue (context: Context, key : String, value : Boolean) {
            val preferences = PreferenceManager.getDefaultSharedPreferences(context)
            preferences.edit().putBoolean(key, value).apply()
        }

        fun getBooleanValue (context: Context, key : String) : Boolean {
            val preferences = PreferenceManager.getDefaultSharedPreferences(context)
            // A missing key reads as true, so a flag that was never written counts as on.
            return  preferences.getBoolean(key, true)
        }

        fun removeEntry(context: Context, key : String) {
            val preferences = PreferenceManager.getDefaultSharedPreferences(context)
            preferences.edit().remove(key).apply()
        }

        fun removeEntries(context: Context, keys : Array<String>) {
            val preferences = PreferenceManager.getDefaultSharedPreferences(context)
            // All removals go into one editor and one apply, so they land together, and an empty
            // array changes nothing.
            val editor =  preferences.edit()
            keys.forEach {
                editor.remove(it)
            }
            editor.apply()
        }

    }
}
