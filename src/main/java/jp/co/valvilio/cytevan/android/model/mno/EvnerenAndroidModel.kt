/*
 * Gson fills the JSON "state" field here; it stays null when that field is absent.
 */
package jp.co.valvilio.cytevan.android.model.mno

import com.google.gson.annotations.SerializedName

data class EvnerenAndroidModel(@SerializedName("state") val state: EvnerenAndroidState?)
