package oblaria

import coroutines.CoroutineHelper
import one.auth.PendingSession
import app.pushhistory.SessionSetupCoroutine

/**
 * Runs the session setup for the given request on the service's dispatcher and publishes the result
 */
class OblaRiaAuthCoroutine(private val viewModel: OblaRiaViewModel, private val authRequest: PendingSession) {
    suspend operator fun invoke() {
        // Publishes one result per invocation: the value returned by the session setup for this
        // request.
        viewModel.actionResult.setValue(CoroutineHelper.withContext(viewModel.oblaRiaService.dispatcher) { SessionSetupCoroutine(viewModel.oblaRiaService, authRequest)() })
    }
}
