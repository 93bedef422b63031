/*
 * Computes the panda animation offsets from measured views the first time it runs, then signals
 * completion. It narrows the header divider's width, stores a screen-based and a margin-based
 * offset on the view model, and notifies data-binding observers. The completion callback runs
 * every time, whether or not the calculation happened. pandaAnswer serves as the shared once-only
 * flag that prepareAnimation also reads.
 */
package app.melbemex

import android.view.View
import android.view.ViewGroup
import androidx.core.view.MarginLayoutParamsCompat
import app.model.Answer
import jp.co.valvilio.cytevan.android.BR

class CoachingRunnable(
    private val pandaAnim: View,
    private val controller: NorbeLioPandaController,
    private val backGround: View,
    private val onCalculationFinished: () -> Unit
) : Runnable {

    override fun run() {
        // Posting defers the block to a later turn of the UI thread's message queue, so the
        // measurements and screen location are read then rather than at the moment run is called.
        pandaAnim.post {
            val dto = controller.uiService.coachingUiDto
            // pandaAnswer is set to YES before measuring, so a later run skips the calculation.
            if (dto.pandaAnswer.value.not()) {
                dto.pandaAnswer = Answer.YES
                val layoutParams = controller.homeFragment.homeBinding.headerInclude.divider.layoutParams
                // Example: a width of 400 becomes 280, and any fraction is truncated by toInt.
                layoutParams.width = (layoutParams.width * 0.7f).toInt()
                // Shift the stored offset by the panda animation's on-screen x position
                val location = IntArray(2)
                pandaAnim.getLocationOnScreen(location)
                controller.viewModel.pandaOffsetX -= location[0]
                // Width of the background (with its start margin) minus the panda's width and margins, negated
                val backGroundParams = backGround.layoutParams
                val pandaParams = pandaAnim.layoutParams
                // Example: a 1000 px background with a 20 px start margin and a 100 px panda with
                // 10 px margins gives -(1020 - 120) = -900; params without margins count as 0.
                controller.viewModel.pandaAnimOffset =
                    (backGround.measuredWidth +
                        (if (backGroundParams is ViewGroup.MarginLayoutParams) MarginLayoutParamsCompat.getMarginStart(backGroundParams) else 0) -
                        (pandaAnim.measuredWidth +
                            (if (pandaParams is ViewGroup.MarginLayoutParams) MarginLayoutParamsCompat.getMarginStart(pandaParams) else 0) +
                            (if (pandaParams is ViewGroup.MarginLayoutParams) MarginLayoutParamsCompat.getMarginEnd(pandaParams) else 0))) * (-1)
                // Field id BR._all tells observers that every property changed.
                controller.viewModel.callbacks.notifyCallbacks(controller.viewModel, BR._all, null)
            }
            // This sits outside the guard so callers always get their callback, even when the
            // offsets were already computed.
            onCalculationFinished()
        }
    }
}
