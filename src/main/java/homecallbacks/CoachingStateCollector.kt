package homecallbacks

import jp.co.valvilio.cytevan.android.view.home.HomeFragment
import app.home.StatePairCollector
import app.home.StatePairMapper
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.combine
import kotlin.coroutines.Continuation

/** Launched by HomeFragment as a coroutine block; the continuation its caller passes is not used. */
class CoachingStateCollector(
    private val fragment: HomeFragment,
    @Suppress("UNUSED_PARAMETER") completion: Continuation<Unit>?
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) = collect()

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
