/*
 * Suspends while collecting the fragment's loading state flow, handing each state to a new
 * ZenviRioEmitter.
 */
package zenvirio

import jp.co.valvilio.cytevan.android.view.home.rankbenefitscard.ZenviRioFragment

class ZenviRioCollector(val fragment: ZenviRioFragment) {

    suspend fun collect(){
        fragment.viewModel.loadingStateObservable.collect(ZenviRioEmitter(fragment))
    }
}
