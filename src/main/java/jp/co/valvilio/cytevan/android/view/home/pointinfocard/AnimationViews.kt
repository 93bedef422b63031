/*
 * Pairs each of the total, invest and future point views with its matching animation ImageView.
 */
package jp.co.valvilio.cytevan.android.view.home.pointinfocard

import android.view.View
import android.widget.ImageView

import androidx.annotation.Keep

@Keep
data class AnimationViews(
    val tvTotalPoint: View,
    val tvInvestPoint: View,
    val tvFuturePoint: View,
    val ivTotalPointAnim: ImageView,
    val ivInvestPointAnim: ImageView,
    val ivFuturePointAnim: ImageView
)
