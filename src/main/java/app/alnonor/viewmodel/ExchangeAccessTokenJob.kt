/*
 * Runs one access-token exchange for ZenviRioViewModel. It logs a session refresh first, then
 * stops with an error posted to the loading flow when no exchange token is stored. Otherwise it
 * marks the view model as loading and as waiting for a token, and hands the DTO to the fetch
 * repository.
 */
package app.alnonor.viewmodel

import pointstate.PointInfoState
import app.pushhistory.SessionRefreshLogTask
import home.push.ErrorMessagePoster
import jp.co.valvilio.cytevan.android.dto.common.accesstoken.AccessTokenApiDTO

class ExchangeAccessTokenJob(
    private val viewModel: ZenviRioViewModel,
    private val dto: AccessTokenApiDTO
) {
    suspend fun exchange() {

        SessionRefreshLogTask(viewModel.zenviRioViewModelDTO.oblaRiaService).refreshLog()

        val exchangeToken = viewModel.zenviRioViewModelDTO.localDataRepo.userExchangeToken
        if (exchangeToken.isNullOrEmpty()) {
            ErrorMessagePoster.post("Exchange token is empty or null", viewModel.loadingStateFlow)
            return
        }
        viewModel.loadingStateFlow.value = PointInfoState.Loading
        // onAccessTokenReceived ignores any token unless this flag is set, so it must be raised
        // before the fetch starts.
        viewModel.accessTokenRequested = true
        viewModel.zenviRioViewModelDTO.fetchAccessTokenApiRepo.fetch(dto)
    }
}
