package homecallbacks

import jp.co.valvilio.cytevan.android.view.home.HomeFragment
import kotlinx.coroutines.CoroutineScope
import kotlin.coroutines.Continuation

/** Launched by HomeFragment as a coroutine block; the continuation its caller passes is not used. */
class CoachingSdkIdRequest(
    private val fragment: HomeFragment,
    private val sdkId: String,
    @Suppress("UNUSED_PARAMETER") completion: Continuation<Unit>?
) : suspend (CoroutineScope) -> Unit {

    /**
     * defaultClient is read from the fragment each time this runs, not when the object is built.
     */
    override suspend fun invoke(scope: CoroutineScope) {
        fragment.authManager.initialize(sdkId, fragment.defaultClient)
    }

}
