/*
 * Holds the app_review_needed flag, which stays null when the key is absent.
 */
package jp.co.valvilio.cytevan.android.model.inappreview

import com.google.gson.annotations.SerializedName

data class InAppReviewDataModel(
    @field:SerializedName("app_review_needed")
    val appReviewNeeded: Boolean?
)
