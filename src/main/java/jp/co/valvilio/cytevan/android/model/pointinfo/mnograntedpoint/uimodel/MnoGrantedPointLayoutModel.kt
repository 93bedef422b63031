/*
 * Combines the breakdown and tutorial models with two image URLs and an `Answer` flag that
 * defaults to `NO`; callers must always supply both nested models.
 */
package jp.co.valvilio.cytevan.android.model.pointinfo.mnograntedpoint.uimodel

import app.model.Answer

data class MnoGrantedPointLayoutModel(
    val isShownMNO: Answer = Answer.NO,
    val mnoBreakDownArea: MnoBreakDownModel,
    val mnoImageUrl: String? = "",
    val mnoImagePandaUrl: String? = "",
    val mnoTutorialAreaModel: MnoTutorialAreaModel,
)
