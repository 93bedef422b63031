package mainui

import jp.co.valvilio.cytevan.android.MainActivity
import kotlinx.coroutines.CoroutineScope
import kotlin.coroutines.Continuation

/**
 * The first home launch, run in the activity's scope: records it, then selects the home tab as
 * later launches do.
 */
class MainLaunchTask(
    private val activity: MainActivity,
    @Suppress("UNUSED_PARAMETER") continuation: Continuation<Unit>?
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        activity.markFirstLaunchDone()
        activity.selectTab(0)
    }
}
