package com.valvilio.gap.ads.mission_core.ui.achieved

import android.view.View
import android.view.animation.Animation

/** When a notice has slid in, shows its claim button (the banner style keeps it hidden until then). */
class BannerAnimationListener(private val view: AbstractMissionAchievedView) : Animation.AnimationListener {
    override fun onAnimationStart(animation: Animation?) {}

    override fun onAnimationEnd(animation: Animation?) {
        if (view is BannerStyle) view.claimButton.visibility = View.VISIBLE
    }

    override fun onAnimationRepeat(animation: Animation?) {}
}
