/*
 * Handles two point card clicks chosen by index. Index 0 opens the bitcoin point page under its
 * tracking key, and any other index flips the MNO diamond points panel open or closed.
 */
package app.pointinfo

import android.view.View
import app.model.Answer

class FundAndToggleClickListener(val owner: PointInfoCardPresenter, val index: Int): View.OnClickListener {
    override fun onClick(it: View?) {
        when (index) {
            0 -> {
                val viewModel = owner.viewModel
                // Nothing happens when the bitcoin tracking key is missing. A missing URL is still
                // passed on to openUrl.
                viewModel.pointFundRatKeyData?.bitcoinPointRatKey?.let{
                    owner.openUrl(
                        viewModel.pointFundWebUrlData?.bitcoinPointWebUrl, it
                    )
                }
            }
            else -> {
                val mnoGrantedPointService = owner.viewModel.mnoGrantedPointService
                val newState = !mnoGrantedPointService.displayState.value
                // The Answer whose value equals the negated flag is picked. If none matches, first
                // throws NoSuchElementException.
                mnoGrantedPointService.displayState = Answer.values().first{it.value == newState}
                if (mnoGrantedPointService.displayState == Answer.YES) {
                    owner.ratService.trackTarget("ptc_app_top_mno_points_diamond_toggle_open")
                } else {
                    owner.ratService.trackTarget("ptc_app_top_mno_points_diamond_toggle_close")
                }
                // The view model is notified so the bound panel redraws with its new state.
                owner.viewModel.notifyChange()
            }
        }
    }
}
