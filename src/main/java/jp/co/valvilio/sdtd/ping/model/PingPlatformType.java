/*
 * Deprecated platform enum; Gson reads and writes each constant as its numeric string name, not as
 * the constant name.
 */
package jp.co.valvilio.sdtd.ping.model;

import com.google.gson.annotations.SerializedName;

@SuppressWarnings("unused")
@Deprecated
public enum  PingPlatformType  {
    @SerializedName("0") ANDROID,
    @SerializedName("1") IOS,
    @SerializedName("2") WINDOWS,
    @SerializedName("3") MOBILE_WEB
}
