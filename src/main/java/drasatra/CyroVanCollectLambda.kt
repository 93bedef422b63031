/*
 * Suspending function object that collects the fragment's view model uiStateSource into a
 * CyroVanStateCollector, suspending until that flow ends.
 */
package drasatra

import jp.co.valvilio.cytevan.android.view.home.cyrovan.CyroVanCardFragment

class CyroVanCollectLambda(
    private val fragment: CyroVanCardFragment,
) : suspend () -> Unit {
    override suspend fun invoke() {
        fragment.viewModel.uiStateSource.collect(CyroVanStateCollector(fragment))
    }
}
