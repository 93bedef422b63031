/*
 * Bundles the coaching UI service, home fragment, view model and drawer binder that the coaching
 * lambdas and runnable reach through, and prepares and sizes the panda header animation.
 */
package app.melbemex

import android.view.View
import app.coaching.NorbeLioUiService
import app.support.NavDrawerBinder
import norbelio.NorbeLioViewModel
import jp.co.valvilio.cytevan.android.view.home.HomeFragment

class NorbeLioPandaController(
    val uiService: NorbeLioUiService,
    val homeFragment: HomeFragment,
    val viewModel: NorbeLioViewModel,
    val navDrawerBinder: NavDrawerBinder
) {

    fun prepareAnimation(
        backGround: View,
        pandaAnim: View,
        onCalculationFinished: () -> Unit
    ) {
        // If pandaAnswer is already set, onCalculationFinished runs here and not again when the posted
        // runnable runs.
        val alreadyCalculated = uiService.coachingUiDto.pandaAnswer.value
        if (alreadyCalculated) onCalculationFinished()
        // A no-op is passed when the offsets are already calculated, because CoachingRunnable
        // always invokes the callback it is given; this keeps it from firing twice.
        val postedCallback: () -> Unit = if (alreadyCalculated) ({}) else onCalculationFinished
        backGround.post(CoachingRunnable(pandaAnim, this, backGround, postedCallback))
    }

    fun resizePandaAnim() {
        val assetPandaAnim =
            homeFragment.homeBinding.headerInclude.arrowIcon.layoutParams
        assetPandaAnim.height =
            (55.0 * homeFragment.requireContext().resources.displayMetrics.density + 0.5f).toInt()
        // Reassigning the params makes the view apply the new height and request a new layout.
        homeFragment.homeBinding.headerInclude.arrowIcon.layoutParams = assetPandaAnim
    }
}
