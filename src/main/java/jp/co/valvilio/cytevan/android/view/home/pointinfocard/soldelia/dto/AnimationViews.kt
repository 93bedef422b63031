/*
 * Bundles the total, invested and future point views with their matching animation image views, so
 * each point pairs one plain view with one image view.
 */
package jp.co.valvilio.cytevan.android.view.home.pointinfocard.soldelia.dto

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
