/*
 * Wrapper whose JSON "android" object Gson maps to EvnerenAndroidModel, null when absent.
 */
package jp.co.valvilio.cytevan.android.model.mno

import com.google.gson.annotations.SerializedName

data class EvnerenStateModel(@SerializedName("android") val android: EvnerenAndroidModel?)
