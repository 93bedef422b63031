/*
 * Holds one render event: vendor, event kind and optional url, title and message. Gson reads the
 * nested Type enum's wire strings from its SerializedName annotations.
 */
package com.valvilio.android.ads.runa.internal.domain.model

import com.google.gson.annotations.SerializedName

internal data class RenderState(
    val vendor: String,
    val type: Type,
    val url: String?,
    val title: String?,
    val message: String?
) {
    enum class Type(private val type: String) {
        @SerializedName("register")
        REGISTER("register"),

        @SerializedName("expand")
        EXPAND("expand"),

        @SerializedName("collapse")
        COLLAPSE("collapse"),

        @SerializedName("unfilled")
        UNFILLED("unfilled"),

        /**
         * The wire value "video" yields PREPARE_VIDEO, so the annotation, not the constant name,
         * must match incoming JSON.
         */
        @SerializedName("video")
        PREPARE_VIDEO("video"),

        @SerializedName("video_loaded")
        LOADED_VIDEO("video_loaded"),

        @SerializedName("js_error")
        JS_ERROR("js_error")
    }
}
