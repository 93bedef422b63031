package jp.co.valvilio.cytevan.android.view.home.pointinfocard.dialog

import jp.co.valvilio.cytevan.android.model.pointInterestautodeposit.PointInterestTorviDexApiModel
import jp.co.valvilio.cytevan.android.view.home.pointinfocard.dialog.TorviDexNeverUsedHalfModalFragment.TorviDexNeverUsedScreenStates

/**
 * The never-used modal hears a failed deposit or token fetch and shows its failure section; the
 * already-used modal hears the switch request's answer and moves to the state it gives.
 */
internal class TorviDexStateObserver private constructor(
    private val neverUsed: TorviDexNeverUsedHalfModalFragment?,
    private val alreadyUsed: TorviDexAlreadyUsedHalfModalFragment?
) : (Any?) -> Unit {
    constructor(fragment: TorviDexNeverUsedHalfModalFragment) : this(fragment, null)
    constructor(fragment: TorviDexAlreadyUsedHalfModalFragment) : this(null, fragment)

    override fun invoke(value: Any?) {
        neverUsed?.viewModel?.updateScreenState(TorviDexNeverUsedScreenStates.Failed)
        alreadyUsed?.let { it.viewModel?.updateState(it.getTorviDexState(value as PointInterestTorviDexApiModel?)) }
    }
}
