package jp.co.valvilio.cytevan.android.model.pointinfo.mnograntedpoint

import jp.co.valvilio.cytevan.android.model.common.VisibilityStateEnums
import k8.b_2

// MnoGrantedPointModel is a data class that represents information about point grant

data class MnoGrantedPointModel(
    @b_2("state")
    val state: VisibilityStateEnums?,

    @b_2("point_breakdown")
    val pointBreakDown: List<MnoPointBreakDownModel>?,

    @b_2("detail_image_url")
    val detailImageUrl: String?,

    @b_2("panda_detail_image_url")
    val detailImagePandaUrl: String?,

    @b_2("tutorial")
    val tutorial: MnoTutorialModel?

)
