package jp.co.valvilio.cytevan.android.model.inappreview

import k8.b_2

/**
 * appReviewNeeded is a nullable Boolean, so test it with == true rather than as a plain condition.
 */
data class InAppReviewDataModel(
    @field:b_2("app_review_needed")
    val appReviewNeeded: Boolean?
)
