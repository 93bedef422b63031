package app.sollatra

import app.pushhistory.SessionRefreshLogTask
import pointstate.PointInfoState
import home.push.ErrorMessagePoster
import jp.co.valvilio.cytevan.android.dto.common.accesstoken.AccessTokenApiDTO

class ExchangeAccessTokenAction(val viewModel: PrimarySollaTraViewModel, val accessTokenDto: AccessTokenApiDTO) {
    suspend operator fun invoke() {
        // Session refresh logging runs on the ID SDK's dispatcher before the stored token is
        // checked.
        CoroutineHelper.runWith(viewModel.jalriZaViewModelDTO.oblaRiaService.dispatcher) {
            SessionRefreshLogTask(viewModel.jalriZaViewModelDTO.oblaRiaService).run()
        }

        // Fetches only when an exchange token is stored. Otherwise it posts an error and leaves
        // isTokenRequested unchanged.
        if (viewModel.jalriZaViewModelDTO.localDataRepo.getStoredExchangeToken().isNotEmpty()) {
            // Loading is set before the fetch starts.
            viewModel.state.value = PointInfoState.Loading
            viewModel.isTokenRequested = true
            viewModel.jalriZaViewModelDTO.fetchAccessTokenApiRepo.fetch(accessTokenDto)
        } else {
            ErrorMessagePoster.post("Exchange token is empty or null", viewModel.state)
        }
    }
}
