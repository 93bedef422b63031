package push

import android.animation.ValueAnimator
import android.view.View

internal class AnimationUpdater private constructor(@JvmField val kind: Int, @JvmField val target: Any?) : ValueAnimator.AnimatorUpdateListener {

  constructor(view: View?) : this(1, view)

  constructor(drawable: CompositionDrawable) : this(0, drawable)

  override fun onAnimationUpdate(animator: ValueAnimator) {
    when (kind) {
      0 -> {
        val drawable = target as CompositionDrawable

        if (drawable.asyncUpdatesEnabled()) {
          drawable.invalidateSelf()
        } else {
          val layer = drawable.compositionLayer
          layer?.setProgress(drawable.animator.animatedValueAbsolute())
        }
      }
      else -> {
        val view = target as View?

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
  }
}
