/*
 * A title read from the JSON key text as a nullable list of parts, with one text color for the
 * whole title.
 */
package jp.co.valvilio.cytevan.android.model.priviren

import com.google.gson.annotations.SerializedName

data class PriviRenTitleModel(
    @SerializedName("text") val titleText: List<PriviRenTitleTextModel>?,
    @SerializedName("text_color") val textColor: String?
)
