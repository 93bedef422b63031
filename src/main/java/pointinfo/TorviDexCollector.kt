/*
 * Maps each screen state from the fragment's view model onto which binding section is visible.
 * collect subscribes a private FlowCollector to the view model's screenState flow. For each
 * emitted state the collector calls allViewGone on the fragment and then makes one section
 * visible. After every emission except Closed, the screen reflects the latest state.
 */
package pointinfo

import android.view.View
import jp.co.valvilio.cytevan.android.view.home.pointinfocard.dialog.TorviDexPointInterestHalfModalFragment
import jp.co.valvilio.cytevan.android.view.home.pointinfocard.dialog.TorviDexPointInterestHalfModalFragment.TorviDexScreenStates
import jp.co.valvilio.cytevan.android.view.home.pointinfocard.dialog.TorviDexPointInterestHalfModalFragment.TorviDexScreenStates.Closed
import jp.co.valvilio.cytevan.android.view.home.pointinfocard.dialog.TorviDexPointInterestHalfModalFragment.TorviDexScreenStates.Initial
import jp.co.valvilio.cytevan.android.view.home.pointinfocard.dialog.TorviDexPointInterestHalfModalFragment.TorviDexScreenStates.Loading
import jp.co.valvilio.cytevan.android.view.home.pointinfocard.dialog.TorviDexPointInterestHalfModalFragment.TorviDexScreenStates.Success
import jp.co.valvilio.cytevan.android.view.home.pointinfocard.dialog.TorviDexPointInterestHalfModalFragment.TorviDexScreenStates.Visible
import kotlinx.coroutines.flow.FlowCollector

internal class TorviDexCollector(private val fragment: TorviDexPointInterestHalfModalFragment) {
    /**
     * Suspends while the flow is being collected; if viewModel or screenState is null, nothing is
     * collected and the call returns null.
     */
    suspend fun collect() = fragment.viewModel?.let{
        it.screenState?.collect(TorviDexStateEmitter(fragment = fragment))
    }

    // Hides every section, then shows only the one that matches the emitted state.
    private class TorviDexStateEmitter(private val fragment: TorviDexPointInterestHalfModalFragment) : FlowCollector<TorviDexScreenStates> {
        override suspend fun emit(value: TorviDexScreenStates) {
            // Visible, Initial, Closed and Loading are compared by equality, but Success is
            // checked with is, so every instance of that type matches.
            when {
                value == Visible -> fragment.allViewGone().also {
                    // Every binding access is null-safe, so with a null binding allViewGone still
                    // runs but no section is made visible.
                    fragment.binding?.contentView?.contentLayout?.visibility = View.VISIBLE
                }
                value == Initial -> fragment.allViewGone().also {
                    fragment.binding?.headerView?.rootLayout?.visibility = View.VISIBLE
                }
                // Closed leaves the current visibility untouched.
                value == Closed -> {}
                value == Loading -> fragment.allViewGone().also {
                    fragment.binding?.footerView?.rootLayout?.visibility = View.VISIBLE
                }
                value is Success -> fragment.allViewGone().also {
                    fragment.binding?.actionView?.root?.visibility = View.VISIBLE
                }
                else -> null
            }
        }
    }

}
