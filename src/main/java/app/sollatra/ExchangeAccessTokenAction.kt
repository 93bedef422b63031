/*
 * Flushes the session-refresh log on the service dispatcher, suspending until it finishes, and
 * only then requests an access token. An empty exchange token skips the request and posts an error
 * to the shared state flow instead.
 */
package app.sollatra

import app.pushhistory.SessionRefreshLogTask
import coroutines.CoroutineHelper
import pointstate.PointInfoState
import home.push.ErrorMessagePoster
import jp.co.valvilio.cytevan.android.dto.common.accesstoken.AccessTokenApiDTO

class ExchangeAccessTokenAction(val viewModel: PrimarySollaTraViewModel, val accessTokenDto: AccessTokenApiDTO) {
    suspend operator fun invoke() {
        CoroutineHelper.withContext(viewModel.cardDto.oblaRiaService.dispatcher) {
            SessionRefreshLogTask(viewModel.cardDto.oblaRiaService).refreshLog()
        }

        if (viewModel.cardDto.localDataRepo.userExchangeToken.isNotEmpty()) {
            // Loading is published before fetch so observers see it first.
            viewModel.state.value = PointInfoState.Loading
            viewModel.isTokenRequested = true
            viewModel.cardDto.fetchAccessTokenApiRepo.fetch(accessTokenDto)
        } else {
            ErrorMessagePoster.post("Exchange token is empty or null", viewModel.state)
        }
    }
}
