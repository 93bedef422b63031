package jp.co.valvilio.cytevan.android.model.pointinfo.mnograntedpoint

import jp.co.valvilio.cytevan.android.model.common.VisibilityStateEnums
import com.google.gson.annotations.SerializedName

// MnoGrantedPointModel is a data class that represents information about point grant

data class MnoGrantedPointModel(
    @SerializedName("state")
    val state: VisibilityStateEnums?,

    @SerializedName("point_breakdown")
    val pointBreakDown: List<MnoPointBreakDownModel>?,

    @SerializedName("detail_image_url")
    val detailImageUrl: String?,

    @SerializedName("panda_detail_image_url")
    val detailImagePandaUrl: String?,

    @SerializedName("tutorial")
    val tutorial: MnoTutorialModel?

)
