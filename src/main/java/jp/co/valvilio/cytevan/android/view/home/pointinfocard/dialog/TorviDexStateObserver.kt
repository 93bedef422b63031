package jp.co.valvilio.cytevan.android.view.home.pointinfocard.dialog

import jp.co.valvilio.cytevan.android.view.home.pointinfocard.dialog.TorviDexNeverUsedHalfModalFragment.TorviDexNeverUsedScreenStates

/** A failed deposit or token fetch: the never-used modal shows its failure section. */
internal class TorviDexStateObserver(private val fragment: TorviDexNeverUsedHalfModalFragment) : (Throwable) -> Unit {
    override fun invoke(error: Throwable) {
        fragment.viewModel?.updateScreenState(TorviDexNeverUsedScreenStates.Failed)
    }
}
