/*
 * Carries a visibility state and a list of image entries; both are nullable, so a missing key
 * yields null rather than an empty list.
 */
package jp.co.valvilio.cytevan.android.model.priviren

import com.google.gson.annotations.SerializedName
import jp.co.valvilio.cytevan.android.model.common.VisibilityStateEnums

data class PriviRenDataModel(
    @SerializedName("state")
    val state: VisibilityStateEnums?,
    @SerializedName("image_modal")
    val imageModal: ArrayList<PriviRenImageModel>?,
)
