/*
 * Copies each frame's animated value, which must be a Float, into both scaleX and scaleY of the
 * target view. A null target turns every update into a no-op.
 */
package push

import android.animation.ValueAnimator
import android.view.View

/** Scales a view with the animated value (SoldeLiaHelper's point animation). */
internal class AnimationUpdater(@JvmField val target: View?) : ValueAnimator.AnimatorUpdateListener {

  override fun onAnimationUpdate(animator: ValueAnimator) {
    val view = target

    if (view != null) {
      val animatedValue = animator.animatedValue as Float
      view.scaleX = animatedValue
    }
    if (view != null) {
      val animatedValue = animator.animatedValue as Float
      view.scaleY = animatedValue
    }
  }
}
