/*
 * Collects point-info states from the PelriBex view model and drives the fragment. A ready state
 * configures and shows the ad view, an error state shows the error layout, and loading shows a
 * shimmer only once. Ready and error both write Initial back to the view model's state, and this
 * collector ignores Initial.
 */
package app.velrizo.ad

import app.model.ViewSwitchState
import pointstate.PointInfoState
import com.valvilio.android.ads.runa.Delegator
import com.valvilio.android.ads.runa.extension.AdViewHelper
import com.valvilio.android.ads.runa.extension.setRp
import com.valvilio.android.ads.runa.extension.setRpoint
import com.valvilio.android.ads.runa.extension.setRz
import jp.co.valvilio.cytevan.android.model.cookie.CookiesSingletonModel
import jp.co.valvilio.cytevan.android.view.home.HomeFragment
import jp.co.valvilio.cytevan.android.view.home.pelribex.PelriBexFragment
import kotlinx.coroutines.flow.FlowCollector

object PelriBexCollectLambda {
    suspend fun collect(fragment: PelriBexFragment) {
        fragment.pelriBexViewModel.readOnlyState.collect(PelriBexStateCollector(fragment))
    }

    class PelriBexStateCollector(private val fragment: PelriBexFragment) : FlowCollector<PointInfoState> {
        override suspend fun emit(value: PointInfoState) {
            val state = value
            when (state) {
                is PointInfoState.PointInfoReady -> {
                    val adView = fragment.pelriBexFragmentBinding.adView
                    val pelriBexViewModel = fragment.pelriBexViewModel
                    val appServices = fragment.appComponent
                    val urlNavigator = fragment.webViewService
                    val superPoint = fragment.pelriBexViewModel.superPoint
                    val rz = CookiesSingletonModel.getCookies().rzCookie
                    val rp = CookiesSingletonModel.getRpCookie()
                    // The ad is set up when either cookie is present; with both null or empty, the
                    // fragment shows its error state instead.
                    if (!rz.isNullOrEmpty() || !rp.isNullOrEmpty()) {
                        adView.putProperty("c11c51790bac6cbee0e0483576148145", Delegator.ClickDelegation)
                        rz?.let { adView.setRz(it) }
                        rp?.let { adView.setRp(it) }
                        // A missing superPoint sends 0, so the ad always gets a point value.
                        superPoint?.let { adView.setRpoint(it.toLong()) } ?: adView.setRpoint(0)
                        // Precondition: the parent fragment must be a HomeFragment, or the cast
                        // throws ClassCastException.
                        val controller = (fragment.parentFragment as HomeFragment).nestedScrollView
                        AdViewHelper.RecyclerViewController(adView).execute(
                            NestedScrollListener(controller)
                        )
                        fragment.run {
                            adView.setAdStateListener(PelriBexAdListener(this, appServices.logService, appServices.ratService, urlNavigator))
                        }
                        adView.show()
                    } else {
                        fragment.setErrorState()
                    }
                    // Writing Initial hands the state back to a value this collector ignores, so
                    // the ad is not set up twice from the same state.
                    fragment.pelriBexViewModel.state.value = PointInfoState.Initial
                }
                is PointInfoState.ErrorState -> {
                    fragment.setErrorState()
                    fragment.pelriBexViewModel.state.value = PointInfoState.Initial
                }
                is PointInfoState.Loading -> {
                    // hasPendingLoad keeps repeated Loading emissions from reapplying the shimmer;
                    // it is set here and not cleared in this collector.
                    if (!fragment.hasPendingLoad) {
                        fragment.showLayoutState(ViewSwitchState.SHOW_SHIMMER_LOADING)
                        fragment.hasPendingLoad = true
                    }
                }
                else -> {}
            }
        }
    }
}
