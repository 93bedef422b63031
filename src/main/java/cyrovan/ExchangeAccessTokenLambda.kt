/*
 * Refreshes the session log on the service dispatcher, then requests a new access token only when
 * a non-empty exchange token is stored. With no exchange token, it posts an error to the view
 * model's uiState and fetches nothing.
 */
package cyrovan

import home.push.ErrorMessagePoster
import app.pushhistory.SessionRefreshLogTask
import jp.co.valvilio.cytevan.android.dto.common.accesstoken.AccessTokenApiDTO
import kotlinx.coroutines.CoroutineScope
import coroutines.CoroutineHelper

class ExchangeAccessTokenLambda(
    private val viewModel: CyroVanViewModel,
    private val accessToken: AccessTokenApiDTO
) : suspend (CoroutineScope) -> Unit {
    override suspend operator fun invoke(scope: CoroutineScope) {
        val oblaRiaService = viewModel.viewModelDTO.oblaRiaService
        // Runs before the token check, so it happens even when the fetch is skipped.
        CoroutineHelper.withContext(oblaRiaService.dispatcher) { SessionRefreshLogTask(oblaRiaService).refreshLog() }

        if (viewModel.viewModelDTO.localDataRepo.userExchangeToken.isNotEmpty()) {
            viewModel.viewModelDTO.fetchAccessTokenApiRepo.fetch(accessToken)
        } else {
            ErrorMessagePoster.post(
                "Exchange token is empty or null",
                viewModel.uiState,
            )
        }
    }
}
