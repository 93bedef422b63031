/*
 * Maps the more_info JSON object, which holds only a nullable more_read_url string.
 */
package jp.co.valvilio.cytevan.android.model.spudisplay

import com.google.gson.annotations.SerializedName

data class SpuMoreInfoModel(
    @SerializedName("more_read_url") val moreReadUrl: String?
)
