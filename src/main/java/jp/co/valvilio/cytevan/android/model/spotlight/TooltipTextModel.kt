/*
 * Carries the non-null title and subtitle text for the total-point and interest-point tooltips.
 */
package jp.co.valvilio.cytevan.android.model.spotlight

data class TooltipTextModel(
    val totalPointTargetTitle: String,
    val totalPointTargetSubTitle: String,
    val interestPointTargetTitle: String,
    val interestPointTargetSubTitle: String
)
