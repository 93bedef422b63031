package app.norbelio

import android.graphics.drawable.LayerDrawable
import android.widget.ImageView
import app.logging.ErrorEvent
import com.linecorp.apng.decoder.ApngException

class PandaAnimationStarter(
    private val imageView: ImageView,
    private val state: NorbeLioViewModelHolder,
    private val onRepeat: () -> Unit,
) : (LayerDrawable, b9.a_2, b9.a_2) -> Unit {
    override fun invoke(
        apngDrawable: LayerDrawable,
        pandaJumpingAnimation: b9.a_2,
        pandaKiraKiraAnimation: b9.a_2,
    ) {
        try {
            imageView.setImageDrawable(apngDrawable)
            // Both animations are stopped before being started, so each call restarts them
            // together.
            pandaJumpingAnimation.stop()
            pandaKiraKiraAnimation.stop()
            pandaJumpingAnimation.start()
            pandaKiraKiraAnimation.start()
            val animationCallback = EvolveAnimationCallback(onRepeat)
            pandaJumpingAnimation.g.add(animationCallback)
        } catch (e: ApngException) {
            state.norbeLioViewModel.dependencies.appComponent.logService.logError(e, ErrorEvent.ApngError)

        }
    }
}
