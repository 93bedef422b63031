package app.home

import jp.co.valvilio.cytevan.android.view.home.HomeFragment
import kotlinx.coroutines.flow.combine

class CoachingStateCollectorLambda(private val fragment: HomeFragment) {

    /**
     * Emits only after both flows have a value; after that, each new value from either flow yields
     * a new pair.
     */
    suspend fun collect() {
        // Pairs the latest value of both state flows and hands each pair to the collector
        fragment.fullResetStateFlow
            .combine(fragment.lifecycleStateFlow,
                transform = StatePairMapper())
            .collect(StatePairCollector(fragment))
    }

}
