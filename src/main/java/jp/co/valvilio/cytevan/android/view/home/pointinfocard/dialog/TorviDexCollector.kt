package jp.co.valvilio.cytevan.android.view.home.pointinfocard.dialog

import android.view.View
import jp.co.valvilio.cytevan.android.view.home.pointinfocard.dialog.TorviDexNeverUsedHalfModalFragment.TorviDexNeverUsedScreenStates
import kotlinx.coroutines.flow.FlowCollector

/**
 * Shows the never-used modal's section for each screen state: the offer when Displayed, the
 * action bar with its retry when Failed, the result and its close button on Success. Pending and
 * Closed leave the views as they are.
 */
internal class TorviDexCollector(private val fragment: TorviDexNeverUsedHalfModalFragment) :
    FlowCollector<TorviDexNeverUsedScreenStates> {
    override suspend fun emit(value: TorviDexNeverUsedScreenStates) {
        val binding = fragment.binding
        when (value) {
            TorviDexNeverUsedScreenStates.Displayed -> {
                fragment.allViewGone()
                binding?.modalOne?.container?.visibility = View.VISIBLE
            }
            TorviDexNeverUsedScreenStates.Failed -> {
                fragment.allViewGone()
                binding?.actionBar?.container?.visibility = View.VISIBLE
            }
            is TorviDexNeverUsedScreenStates.Success -> {
                fragment.allViewGone()
                binding?.modalTwo?.container?.visibility = View.VISIBLE
                binding?.button2?.container?.visibility = View.VISIBLE
            }
            TorviDexNeverUsedScreenStates.Pending, TorviDexNeverUsedScreenStates.Closed -> Unit
        }
    }
}
