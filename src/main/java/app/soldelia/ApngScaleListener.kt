/*
 * Forwards each animation frame to SoldeLiaHelper.updateScale, so the given view's scale follows
 * the animator's value.
 */
package app.soldelia

import android.animation.ValueAnimator
import android.view.View

class ApngScaleListener(
    val helper: SoldeLiaHelper,
    val tvAnimation: View?
): ValueAnimator.AnimatorUpdateListener {
    override fun onAnimationUpdate(animation: ValueAnimator) {
        helper.updateScale(tvAnimation, animation)
    }
}
