package cytato

import app.tasks.SwitchRunnable
import jp.co.valvilio.cytevan.android.view.home.quaridex.QuariDexFragment
import kotlinx.coroutines.flow.FlowCollector
import pointstate.PointInfoState

/**
 * Follows the good-bye card's load state: loading shows the shimmer over the content, a card shows the content and tells the
 * parent the card has loaded, an error puts the card into its error state.
 */
class QuariDexCollector(private val fragment: QuariDexFragment) : FlowCollector<PointInfoState> {

    suspend fun collect() {
        fragment.quariDexViewModel.uiState.collect(this)
    }

    override suspend fun emit(value: PointInfoState) {
        when (value) {
            is PointInfoState.Loading -> fragment.setContentVisibility(true)
            is PointInfoState.PointInfoReady -> {
                fragment.setContentVisibility(false)
                fragment.notifyFragmentLoaded()
            }
            is PointInfoState.ErrorState -> SwitchRunnable(fragment).run()
            else -> {}
        }
    }
}
