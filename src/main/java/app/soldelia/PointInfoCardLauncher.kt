/*
 * Collects the point info state and switches the card layout. Ready and error states both show the
 * main layout and report the fragment as loaded, and a loading state shows the shimmer once. The
 * cardErrorNotified flag makes the error and recovery reports to the parent HomeFragment fire once
 * per transition.
 */
package app.soldelia

import app.model.Answer
import app.model.ViewSwitchState
import jp.co.valvilio.cytevan.android.view.home.HomeFragment
import jp.co.valvilio.cytevan.android.view.home.pointinfocard.PointInfoCardFragment
import pointstate.PointInfoState

class PointInfoCardLauncher(private val fragment: PointInfoCardFragment) {

    suspend fun launch() {
        fragment.pointInfoViewModel.pointInfoState
            .collect { state ->
                when (state) {
                    is PointInfoState.PointInfoReady -> {
                        fragment.setLayoutState(ViewSwitchState.SHOW_MAIN_LAYOUT)
                        // Clears isDataLoaded, which PointInfoImageTarget checks before stopping
                        // its panda animation when the animation ends.
                        fragment.pointInfoViewModel.isDataLoaded = false
                        if (fragment.cardErrorNotified) {
                            fragment.cardErrorNotified = false
                            (fragment.parentFragment as HomeFragment).notifyCardErrorRecovered()
                        }
                        fragment.notifyFragmentLoaded()
                    }
                    is PointInfoState.Loading -> {
                        // shimmerShown is never cleared here, so only the first Loading state
                        // shows the shimmer.
                        if (!fragment.shimmerShown) {
                            fragment.shimmerShown = true
                            fragment.setLayoutState(ViewSwitchState.SHOW_SHIMMER_LOADING)
                        }
                    }

                    is PointInfoState.ErrorState -> {
                        // An error triggers a refresh while the main layout is shown. The parent
                        // is told of the error, and the badge receives NO, only on the first error
                        // after a recovery.
                        fragment.pointInfoViewModel.refresh()
                        fragment.setLayoutState(ViewSwitchState.SHOW_MAIN_LAYOUT)
                        fragment.pointInfoViewModel.notifyChange()
                        if (!fragment.cardErrorNotified) {
                            fragment.cardErrorNotified = true
                            (fragment.parentFragment as HomeFragment).notifyCardErrorDetected()
                            (fragment.parentFragment as HomeFragment).notifyBadgeClickedToPointInfoCardAndNavigation(
                                Answer.NO,
                            )
                        }
                        fragment.notifyFragmentLoaded()
                    }

                    else -> {}
                }
            }
    }
}
