/*
 * Update listener that hands every frame to SoldeLiaHelper.updateScale to scale the given view,
 * which may be null.
 */
package app.soldelia

import android.animation.ValueAnimator
import android.view.View

class ScaleListener(
    val helper: SoldeLiaHelper,
    val tvTotalPoint: View?
): ValueAnimator.AnimatorUpdateListener {
    override fun onAnimationUpdate(animation: ValueAnimator) {
        helper.updateScale(tvTotalPoint, animation)
    }
}
