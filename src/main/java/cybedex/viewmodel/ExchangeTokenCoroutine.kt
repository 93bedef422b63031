/*
 * Refreshes the session log on the service's dispatcher, then starts an access-token fetch only
 * when a stored exchange token exists. When it starts a fetch, it sets the view model's state to
 * Loading and its fetching flag first. When no token is stored, it posts an error into the same
 * state flow.
 */
package cybedex.viewmodel

import app.pushhistory.SessionRefreshLogTask
import home.push.ErrorMessagePoster
import jp.co.valvilio.cytevan.android.dto.common.accesstoken.AccessTokenApiDTO
import pointstate.PointInfoState
import coroutines.CoroutineHelper

suspend fun exchangeToken(
    secondarySollaTraViewModel: SecondarySollaTraViewModel,
    accessTokenDto: AccessTokenApiDTO,
) {
    // The log refresh comes before the token check, so it runs whether or not a token is stored.
    CoroutineHelper.withContext(secondarySollaTraViewModel.cybeDexViewModelDTO.oblaRiaService.dispatcher) {
        SessionRefreshLogTask(secondarySollaTraViewModel.cybeDexViewModelDTO.oblaRiaService).refreshLog()
    }

    if (secondarySollaTraViewModel.cybeDexViewModelDTO.localDataRepo.userExchangeToken.isNotEmpty()) {
        // Observers of the state flow see Loading before the fetch request is made.
        secondarySollaTraViewModel.mutableState.value = PointInfoState.Loading
        secondarySollaTraViewModel.isFetchingToken = true
        secondarySollaTraViewModel.cybeDexViewModelDTO.fetchAccessTokenApiRepo.fetch(
            accessTokenDto,
        )
    } else {
        // No fetch starts on this branch, and isFetchingToken keeps whatever value it had.
        ErrorMessagePoster.post("Exchange token is empty or null", secondarySollaTraViewModel.mutableState)
    }
}
