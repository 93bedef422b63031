/*
 * Used as an observer of the deposit API model. A non-null model moves the never-used modal's view
 * model to Success.
 */
package jp.co.valvilio.cytevan.android.view.home.pointinfocard.dialog

import jp.co.valvilio.cytevan.android.model.pointInterestautodeposit.PointInterestTorviDexApiModel
import jp.co.valvilio.cytevan.android.view.home.pointinfocard.dialog.TorviDexNeverUsedHalfModalFragment.TorviDexNeverUsedScreenStates

/** The deposit's answer: the never-used modal shows the points it deposited. */
internal class TorviDexLiveDataObserver(private val fragment: TorviDexNeverUsedHalfModalFragment) :
    (PointInterestTorviDexApiModel?) -> Unit {
    override fun invoke(model: PointInterestTorviDexApiModel?) {
        // A null emission leaves the screen state unchanged.
        model ?: return
        // depositedPoint is null when the data model is absent, and Success then carries null.
        fragment.viewModel?.updateScreenState(
            TorviDexNeverUsedScreenStates.Success(model.pointInterestTorviDexApiDataModel?.depositedPoint)
        )
    }
}
