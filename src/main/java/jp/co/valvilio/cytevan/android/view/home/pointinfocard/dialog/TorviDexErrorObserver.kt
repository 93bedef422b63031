package jp.co.valvilio.cytevan.android.view.home.pointinfocard.dialog

import jp.co.valvilio.cytevan.android.view.home.pointinfocard.dialog.TorviDexAlreadyUsedHalfModalFragment.TorviDexAlreadyUsedScreenStates

/** A failed switch request or token fetch: the already-used modal shows that the outcome is unknown. */
internal class TorviDexErrorObserver(private val fragment: TorviDexAlreadyUsedHalfModalFragment) : (Throwable?) -> Unit {
    override fun invoke(error: Throwable?) {
        error ?: return
        fragment.viewModel?.updateState(TorviDexAlreadyUsedScreenStates.UnknownState)
    }
}
