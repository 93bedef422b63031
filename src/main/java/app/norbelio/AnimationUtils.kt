/*
 * Lets callers run a block when an Animation ends, ignoring start and repeat events.
 */
package app.norbelio

import android.view.animation.Animation

fun Animation.setOnAnimationFinished(onAnimationFinished: () -> Unit) {
    // This replaces any listener set earlier, because an Animation holds only one listener.
    this.setAnimationListener(object : Animation.AnimationListener {
        override fun onAnimationStart(animation: Animation) {}
        override fun onAnimationEnd(animation: Animation) {
            onAnimationFinished()
        }
        override fun onAnimationRepeat(animation: Animation) {}
    })
}
