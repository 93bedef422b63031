/*
 * Suspending step that the card view model launches when the saved token is too old. It first runs
 * the session refresh log task on the service's dispatcher. It then reads the saved exchange token
 * from local storage. If that token is present, it asks the access token repository to fetch a new
 * token; otherwise it posts an error into the view model's UI state.
 */
package viewmodel2

import home.push.ErrorMessagePoster
import coroutines.CoroutineHelper
import app.pushhistory.SessionRefreshLogTask
import jp.co.valvilio.cytevan.android.dto.common.accesstoken.AccessTokenApiDTO

class FetchAccessTokenCoroutine(private val viewModel: GarveViaCardViewModel,private val accessTokenDto: AccessTokenApiDTO) {
    suspend fun run() {
        val oblaRiaService = viewModel.garveViaCardViewModelDTO.oblaRiaService
        val sessionRefreshTask = SessionRefreshLogTask(oblaRiaService)
        // Run the ID SDK task on the service's own dispatcher before reading the token
        CoroutineHelper.withContext(oblaRiaService.dispatcher) {
            sessionRefreshTask.refreshLog()
        }
        // Read only after the refresh block has finished. An empty string counts the same as null.
        val exchangeToken = viewModel.garveViaCardViewModelDTO.localDataRepo.userExchangeToken
        if (!exchangeToken.isNullOrEmpty()) {
            viewModel.garveViaCardViewModelDTO.fetchAccessTokenApiRepo.fetch(accessTokenDto)
        } else ErrorMessagePoster.post("Exchange token is empty or null", viewModel.mutableUiState)
    }
}
