package oblaria

import coroutines.CoroutineHelper
import jp.co.valvilio.cytevan.android.common.Constant
import one.auth.AuthSession

class OblaRiaActionCoroutine(private val viewModel: OblaRiaViewModel, private val sdkKey: String, private val request: AuthSession) {
    suspend operator fun invoke() {
        val initResult = viewModel.oblaRiaService.initialize(sdkKey, request)
        // Any result other than NO_ACTION from initialize is published directly, and the session
        // refresh is skipped.
        if (initResult != Constant.OBLARIAActionResult.NO_ACTION) {
            viewModel.actionResult.setValue(initResult)
        } else {
            // Nothing else to do, so refresh the session on the service's dispatcher and publish that result
            viewModel.actionResult.setValue(CoroutineHelper.withContext(viewModel.oblaRiaService.dispatcher) { viewModel.oblaRiaService.refreshSession() })
        }
    }
}
