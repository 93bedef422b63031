/*
 * Plays the point card's APNG aura animations, scales the point text with value animators, and
 * sets the delays between the three point animations. playSoldeLia is the entry point: it starts
 * the available-point animation at once, then posts SoldeLiaRunnable tasks on a Handler so the
 * investment and future point animations follow after the delays written into the shared
 * AnimationInterval. Each step checks PointInfoViewModel.isDataLoaded and skips or stops its
 * animation once that is true. ApngAnimationCallback reports the end of the last drawable in a
 * queue through SoldeLiaCallback and sends analytics when other drawables start.
 */
package app.soldelia

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.ValueAnimator
import android.graphics.drawable.Drawable
import android.os.Handler
import android.view.View
import android.widget.ImageView
import com.linecorp.apng.ApngDrawable
import jp.co.valvilio.cytevan.android.model.pointinfo.gapenums.AnimationType
import jp.co.valvilio.cytevan.android.view.home.pointinfocard.AnimationInterval
import jp.co.valvilio.cytevan.android.view.home.pointinfocard.SoldeLiaCallback
import jp.co.valvilio.cytevan.android.view.home.pointinfocard.SoldeLiaIntervalType
import jp.co.valvilio.cytevan.android.view.home.pointinfocard.soldelia.dto.AnimationViews
import jp.co.valvilio.cytevan.android.view.home.pointinfocard.soldelia.dto.events.SoldeLiaEvents
import push.AnimationUpdater
import app.viewmodel2.PointInfoViewModel
import androidx.vectordrawable.graphics.drawable.Animatable2Compat

class SoldeLiaHelper {
    /**
     * Shrinks the text from full size to 60% over 300 ms, then shows the aura drawable and bounces
     * the text from 0.6 up to 1.2 and back to 1.0 over 250 ms. Nothing happens if data is already
     * loaded.
     */
    fun showAuraAnimation(
        tvAnimation: View?,
        apngDrawable: ApngDrawable,
        auraView: ImageView,
        pointInfoViewModel: PointInfoViewModel
    ) {
        if(!pointInfoViewModel.isDataLoaded){
            tvAnimation?.visibility = View.VISIBLE
            val firstScaleUpdate = ValueAnimator.ofFloat(1.0f, 0.6f).apply {
                duration = 300 // milliseconds
                addUpdateListener(ScaleListener(this@SoldeLiaHelper, tvAnimation))
                addListener(object : AnimatorListenerAdapter() {
                    override fun onAnimationEnd(animation: Animator) {
                        auraView.visibility = View.VISIBLE
                        auraView.setImageDrawable(apngDrawable)
                        apngDrawable.registerAnimationCallback(PointInfoImageTarget(auraView, apngDrawable, pointInfoViewModel))
                        // Checked again because data may finish loading during the 300 ms shrink.
                        // The bounce still runs either way.
                        if(!pointInfoViewModel.isDataLoaded){
                            apngDrawable.start()
                        }
                        val secondDuration = 250L
                        val secondScaleUpdate = ValueAnimator.ofFloat(0.6f, 1.2f, 1.0f).apply {
                            duration = secondDuration
                            addUpdateListener(ApngScaleListener(this@SoldeLiaHelper, tvAnimation))
                        }
                        secondScaleUpdate.start()
                    }
                })
            }
            firstScaleUpdate.start()
        }
    }



    /**
     * The listeners here are attached only to ofFloat animators, so the cast to Float holds. A
     * null view is left alone.
     */
    fun updateScale(tvTotalPoint: View?, secondScaleUpdate: ValueAnimator) {
        tvTotalPoint?.scaleX = secondScaleUpdate.animatedValue as Float
        tvTotalPoint?.scaleY = secondScaleUpdate.animatedValue as Float
    }

    /**
     * Writes the investment delay first, then the future delay as the investment delay plus a
     * step: after coin 200 and 400 ms, launch only 450 and 900 ms, no available point 0 and 450
     * ms. Other types leave the interval unchanged.
     */
    fun applyIntervalDelays(type: SoldeLiaIntervalType, interval: AnimationInterval) {
        when (type) {
            SoldeLiaIntervalType.INTERVAL_AFTER_COIN_ANIMATION -> {
                interval.delayInvestmentPointHandler = 200L
                interval.delayFuturePointHandler = interval.delayInvestmentPointHandler + 200L
            }
            SoldeLiaIntervalType.INTERVAL_FOR_ONLY_LAUNCH_ANIMATION -> {
                interval.delayInvestmentPointHandler = 450L
                interval.delayFuturePointHandler = interval.delayInvestmentPointHandler + 450L
            }
            SoldeLiaIntervalType.INTERVAL_NO_AVAILABLE_POINT_ANIMATION -> {
                interval.delayInvestmentPointHandler = 0L
                interval.delayFuturePointHandler = interval.delayInvestmentPointHandler + 450L
            }
            else -> {}
        }
    }

    /**
     * Shows the drawable and starts it unless data is loaded. The registered callback hides the
     * view when it ends and notifies the caller if it is the last in the queue.
     */
    fun playApngAnimation(
        apngDrawable: ApngDrawable,
        imageView: ImageView,
        pointInfoViewModel: PointInfoViewModel,
        events: SoldeLiaEvents,
        soldeLiaCallback: SoldeLiaCallback,
        isLastDrawableInQueue: Boolean
    ) {
        imageView.visibility = View.VISIBLE
        imageView.setImageDrawable(apngDrawable)
        apngDrawable.registerAnimationCallback(ApngAnimationCallback(imageView, apngDrawable, isLastDrawableInQueue, soldeLiaCallback, events, pointInfoViewModel, this))
        if(!pointInfoViewModel.isDataLoaded){
            apngDrawable.start()
        }
    }

    class ApngAnimationCallback(
        private val ivPointAnim: ImageView,
        private val apngDrawable: ApngDrawable,
        private val isLastDrawableInQueue: Boolean,
        private val callback: SoldeLiaCallback,
        private val events: SoldeLiaEvents,
        private val context: PointInfoViewModel,
        private val helper: SoldeLiaHelper
        ): Animatable2Compat.AnimationCallback() {
        override fun onAnimationEnd(drawable: Drawable) {
            ivPointAnim.visibility = View.INVISIBLE
            // Removes every callback from the drawable, this one included, so a later run of the
            // same drawable does not report again.
            apngDrawable.clearAnimationCallbacks()
            if (isLastDrawableInQueue) {
                callback.slotAnimationFinished(events)
            }
        }

        override fun onAnimationStart(animation: Drawable) {
            // Data can load between playApngAnimation and the first frame, so the animation is
            // stopped as soon as it starts.
            if (context.isDataLoaded) {
                apngDrawable.stop()
            }
            // analytics are only sent for drawables that are not the last in the queue
            if(!isLastDrawableInQueue) {
                val availablePointsAnimationType = events.ratModels.availablePointsAnimationType
                // HIGH and LOW each send their own page name, and any other type sends nothing.
                when (availablePointsAnimationType) {
                    AnimationType.HIGH_AVAILABLE_POINTS_ANIMATION -> {
                        helper.sendRatAnalytics(
                            "ptc_app_top_grant-pt_2_l",
                            events
                        )
                    }

                    AnimationType.LOW_AVAILABLE_POINTS_ANIMATION -> {
                        helper.sendRatAnalytics(
                            "ptc_app_top_grant-pt_2_s",
                            events
                        )
                    }

                    else -> {}
                }
            }
        }
    }

    /**
     * Sends the page name together with the current and previous available points and their
     * timestamps from ratModels.
     */
    fun sendRatAnalytics(pageName: String, events: SoldeLiaEvents) {
        events.analytics.trackAvailablePointAppear(pageName, events.ratModels.currentAvailablePoints, events.ratModels.currentTimeStamp, events.ratModels.prevAvailablePoints, events.ratModels.prevTimeStamp)
    }

    companion object {
        /**
         * Writes its delays into the given interval, which is a fresh AnimationInterval unless the
         * caller passes one in and then holds the delays used.
         */
        fun playSoldeLia(
            helper: SoldeLiaHelper,
            animationViews: AnimationViews,
            pointInfoViewModel: PointInfoViewModel,
            delayedAnimationHandler: Handler?,
            isBurstAnim: Boolean,
            event: SoldeLiaEvents,
            interval: AnimationInterval = AnimationInterval()
        ) {
            // Becomes non-null once an investment animation has been posted or the future delay
            // has been reset under fund data. It stores postDelayed's Boolean result, so it is
            // non-null whether or not the post succeeded.
            var isNoDataAndInvestmentAnimation: Any? = null
            val animationModel = event.soldeLiaAPNGModels
            val analytics = event.analytics
            // Without an available-point drawable, nothing is played here and the
            // no-available-point delays are used instead.
            animationModel.auraAPNGAvailablePoint?.run {
                val ratModels = event.ratModels
                // The burst path skips the shrink phase: the drawable starts at once, the text
                // only bounces, and trackAvailablePointAppear is not called.
                if (isBurstAnim) {
                    val tvAnimation = animationViews.tvTotalPoint
                    val ivPointAnim = animationViews.ivTotalPointAnim
                    if (!pointInfoViewModel.isDataLoaded) {
                        tvAnimation?.visibility = View.VISIBLE
                        ivPointAnim.visibility = View.VISIBLE
                        ivPointAnim.setImageDrawable(this)
                        registerAnimationCallback(PointInfoImageTarget(ivPointAnim, this, pointInfoViewModel))
                        if (!pointInfoViewModel.isDataLoaded) {
                            start()
                        }
                        val secondDuration = 250L
                        ValueAnimator.ofFloat(0.6f, 1.2f, 1.0f).apply {
                            duration = secondDuration
                            addUpdateListener(AnimationUpdater(tvAnimation))
                        }.start()
                    }
                    // Delays are set even when data is loaded and nothing was played.
                    helper.applyIntervalDelays(SoldeLiaIntervalType.INTERVAL_AFTER_COIN_ANIMATION, interval)
                } else {
                    // Sent whether or not showAuraAnimation actually plays.
                    helper.showAuraAnimation(animationViews.tvTotalPoint, this, animationViews.ivTotalPointAnim, pointInfoViewModel)
                    analytics.trackAvailablePointAppear("ptc_app_top_grant-pt_1", ratModels.currentAvailablePoints, ratModels.currentTimeStamp, ratModels.prevAvailablePoints, ratModels.prevTimeStamp)
                    helper.applyIntervalDelays(SoldeLiaIntervalType.INTERVAL_FOR_ONLY_LAUNCH_ANIMATION, interval)
                }
            } ?: helper.applyIntervalDelays(SoldeLiaIntervalType.INTERVAL_NO_AVAILABLE_POINT_ANIMATION, interval)

            // Runs only when pointFundData and its total are present. The total's value itself is
            // not used.
            pointInfoViewModel.pointFundData?.totalPointFund?.toLong()?.let {
                if (animationModel.auraAPNGInvestmentPoint != null && delayedAnimationHandler != null) {
                    isNoDataAndInvestmentAnimation = delayedAnimationHandler.postDelayed(
                        SoldeLiaRunnable(
                            helper,
                            animationViews,
                            animationModel,
                            pointInfoViewModel,
                            analytics,
                            1
                        ), interval.delayInvestmentPointHandler
                    )
                }
                // No investment animation was posted, so the future animation takes the investment
                // delay: 450 ms instead of 900 for launch only, or 200 instead of 400 for burst.
                if (isNoDataAndInvestmentAnimation == null) {
                    interval.delayFuturePointHandler = interval.delayInvestmentPointHandler
                    isNoDataAndInvestmentAnimation = Unit
                }
            }

            // without a posted investment animation the future point animation follows the investment delay
            if (isNoDataAndInvestmentAnimation == null) {
                // Reached only when pointFundData or its total is null, so the same collapse of
                // the future delay happens here.
                interval.delayFuturePointHandler = interval.delayInvestmentPointHandler
            }
            // With both animations posted after a launch-only start, the investment animation
            // plays at 450 ms and the future one at 900 ms.
            if (animationModel.auraAPNGFuturePoint != null && delayedAnimationHandler != null) {
                delayedAnimationHandler.postDelayed(
                    SoldeLiaRunnable(
                        helper,
                        animationViews,
                        animationModel,
                        pointInfoViewModel,
                        analytics,
                        0
                    ), interval.delayFuturePointHandler
                )
            }
        }
    }
}
