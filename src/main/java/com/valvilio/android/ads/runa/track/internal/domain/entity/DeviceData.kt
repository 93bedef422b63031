package com.valvilio.android.ads.runa.track.internal.domain.entity

import java.io.Serializable
import k8.b_2

/**
 * Serializable, so added fields must be too. ifa is the only var and can change after
 * construction.
 */
data class DeviceData(
    val ua: String,
    @b_2("model")
    val deviceModel: String,
    @b_2("type")
    val deviceType: Int,
    @b_2("ifa")
    var ifa: String = "",
    @b_2("lmt")
    val lmt: Int? = 0,
    @b_2("os_version")
    val osVersion: String,
    @b_2("connection_method")
    val connectionMethod: Int,
    @b_2("w")
    val w: Int,
    @b_2("h")
    val h: Int,
    @b_2("pxratio")
    val pxratio: Double
) : Serializable
