/*
 * Performs one access token exchange for CampaignListViewModel. It first runs
 * SessionRefreshLogTask.refreshLog through CoroutineHelper.withContext on dispatcher. Then, if the
 * stored exchange token is non-empty, it marks tokenState Loading and asks fetchAccessTokenApiRepo
 * for a token.
 */
package app.campaignlist

import coroutines.CoroutineHelper
import app.pushhistory.SessionRefreshLogTask
import pointstate.PointInfoState
import home.push.ErrorMessagePoster
import jp.co.valvilio.cytevan.android.dto.common.accesstoken.AccessTokenApiDTO

class ExchangeAccessTokenAction(
    private val viewModel: CampaignListViewModel,
    private val accessTokenApiDTO: AccessTokenApiDTO
) {

    suspend fun invoke() {
        val oblaRiaService = viewModel.campaignListViewModelDTO.oblaRiaService
        with(oblaRiaService) {
            CoroutineHelper.withContext(dispatcher) { SessionRefreshLogTask(oblaRiaService).refreshLog() }
            // With an empty token, an error goes to tokenState, no request is made and
            // accessTokenRequested is cleared so a later fetch can try again.
            if (viewModel.campaignListViewModelDTO.localDataRepo.userExchangeToken.isNotEmpty()) {
                // accessTokenRequested stays true until fetchCampaignList or updateTokenState
                // clears it, so further fetchTokenAndCampaignList calls only set pendingRefresh.
                viewModel.tokenState.value = PointInfoState.Loading
                viewModel.accessTokenRequested = true
                viewModel.campaignListViewModelDTO.fetchAccessTokenApiRepo.fetch(
                    accessTokenApiDTO
                )
            } else {
                viewModel.accessTokenRequested = false
                ErrorMessagePoster.post("Exchange token is empty or null", viewModel.tokenState)
            }

        }

    }
}
