/*
 * Holds one error's tag, message, stack trace and extension, which Gson writes under snake_case
 * keys such as error_message.
 */
package com.valvilio.android.ads.runa.track.internal.domain.entity

import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class ErrorDetail(
    @SerializedName("tag") val tag: String,
    @SerializedName("error_message") val errorMessage: String,
    @SerializedName("error_stacktrace") val errorStackTrace: String,
    @SerializedName("ext") val ext: ErrorDetailExtension
) : Serializable
