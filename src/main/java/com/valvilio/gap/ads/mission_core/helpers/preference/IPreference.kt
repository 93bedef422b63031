/*
 * TokenHelper writes its encrypted tokens and IVs through this store and reads them back by key.
 */
package com.valvilio.gap.ads.mission_core.helpers.preference

/** Key-value store of the SDK's settings and tokens. */
interface IPreference {
    fun setBooleanValue(key: String, value: Boolean)
    fun getBooleanValue(key: String, defaultValue: Boolean): Boolean
    fun getBooleanValue(key: String): Boolean
    fun setStringValue(key: String, value: String)
    /**
     * TokenHelper treats a null here as a missing entry.
     */
    fun getStringValue(key: String): String?
    fun removeEntries(keys: Array<String>)
    fun removeEntry(key: String)
}
