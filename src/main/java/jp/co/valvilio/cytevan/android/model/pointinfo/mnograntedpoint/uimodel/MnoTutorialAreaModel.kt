/*
 * Pairs tutorial text with a URL; both default to empty strings.
 */
package jp.co.valvilio.cytevan.android.model.pointinfo.mnograntedpoint.uimodel

data class MnoTutorialAreaModel(
    val mnoPointTutorial: String? = "",
    val mnoPointTutorialUrl: String? = "",
)
