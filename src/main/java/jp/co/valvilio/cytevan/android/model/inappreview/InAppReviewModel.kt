package jp.co.valvilio.cytevan.android.model.inappreview

import k8.b_2

/**
 * Unlike requestTime and requestId, data has no b_2 annotation.
 */
data class InAppReviewModel(
    @field:b_2("request_time")
    val requestTime: String?,
    @field:b_2("request_id")
    val requestId: String?,
    val data: InAppReviewDataModel?
)
