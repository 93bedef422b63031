/*
 * Puts the layered drawable into the image view, restarts both APNG animations, and registers an
 * end callback on the jumping one that calls onRepeat. An ApngException is logged as ApngError
 * instead of being thrown, and the steps after the failing one are skipped.
 */
package app.norbelio

import android.graphics.drawable.LayerDrawable
import android.widget.ImageView
import app.logging.LogErrorType
import com.linecorp.apng.ApngDrawable
import com.linecorp.apng.decoder.ApngException

class PandaAnimationStarter(
    private val imageView: ImageView,
    private val state: NorbeLioViewModelHolder,
    private val onRepeat: () -> Unit,
) : (LayerDrawable, ApngDrawable, ApngDrawable) -> Unit {
    override fun invoke(
        apngDrawable: LayerDrawable,
        pandaJumpingAnimation: ApngDrawable,
        pandaKiraKiraAnimation: ApngDrawable,
    ) {
        try {
            imageView.setImageDrawable(apngDrawable)
            // Stopping before starting makes each animation begin again even if it was already
            // running.
            pandaJumpingAnimation.stop()
            pandaKiraKiraAnimation.stop()
            pandaJumpingAnimation.start()
            pandaKiraKiraAnimation.start()
            val animationCallback = EvolveAnimationCallback(onRepeat)
            pandaJumpingAnimation.registerAnimationCallback(animationCallback)
        } catch (e: ApngException) {
            state.norbeLioViewModel.dependencies.appComponent.logService.logException(e, LogErrorType.ApngError)

        }
    }
}
