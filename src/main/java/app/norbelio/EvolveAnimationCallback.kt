package app.norbelio

import android.graphics.drawable.Drawable
import androidx.vectordrawable.graphics.drawable.Animatable2Compat

/**
 * Calls onRepeat each time the panda's play-through ends (the APNG stand-in reports the end of
 * its loops, not each repeat).
 */
class EvolveAnimationCallback(
    private val onRepeat: () -> Unit,
) : Animatable2Compat.AnimationCallback() {

    override fun onAnimationEnd(drawable: Drawable) {
        onRepeat()
    }
}
