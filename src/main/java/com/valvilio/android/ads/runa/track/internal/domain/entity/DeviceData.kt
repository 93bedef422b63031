/*
 * Serializable device description; SerializedName supplies the Gson field names, and ua, lacking
 * one, keeps its property name.
 */
package com.valvilio.android.ads.runa.track.internal.domain.entity

import java.io.Serializable
import com.google.gson.annotations.SerializedName

/**
 * ifa is the only mutable field and defaults to empty, while lmt defaults to 0 but may be null.
 */
data class DeviceData(
    val ua: String,
    @SerializedName("model")
    val deviceModel: String,
    @SerializedName("type")
    val deviceType: Int,
    @SerializedName("ifa")
    var ifa: String = "",
    @SerializedName("lmt")
    val lmt: Int? = 0,
    @SerializedName("os_version")
    val osVersion: String,
    @SerializedName("connection_method")
    val connectionMethod: Int,
    @SerializedName("w")
    val w: Int,
    @SerializedName("h")
    val h: Int,
    @SerializedName("pxratio")
    val pxratio: Double
) : Serializable
