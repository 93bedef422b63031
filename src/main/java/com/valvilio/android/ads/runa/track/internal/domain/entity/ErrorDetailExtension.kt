/*
 * Carries an optional memo that defaults to an empty string when none is given.
 */
package com.valvilio.android.ads.runa.track.internal.domain.entity

import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class ErrorDetailExtension(
    @SerializedName("memo") val memo: String = ""
) : Serializable
