/*
 * Top-level suspend form of the set-up flow: it publishes the initialize result, or the
 * refreshSession result when initialize reports NO_ACTION.
 */
package app.accesstoken

import coroutines.CoroutineHelper
import jp.co.valvilio.cytevan.android.common.Constant.OBLARIAActionResult
import one.auth.AuthSession

suspend fun fetchOblaRiaAction(
    viewModel: OblaRiaViewModel,
    sdkUserId: String,
    credentials: AuthSession
) {
    val actionResult = viewModel.oblaRiaService
        .initialize(sdkUserId, credentials)
    if (actionResult != OBLARIAActionResult.NO_ACTION) {
        // The caller must run on the main thread, because MutableLiveData.setValue throws on any
        // other thread.
        viewModel.actionResult.setValue(actionResult)
        return
    }

    // No pending action: load the result on the service's dispatcher
    viewModel.actionResult.setValue(
        CoroutineHelper
            .withContext(viewModel.oblaRiaService.dispatcher) {
                // After withContext returns, execution is back on the caller's context, so the
                // setValue call still runs there.
                viewModel.oblaRiaService.refreshSession()
            }
    )
}
