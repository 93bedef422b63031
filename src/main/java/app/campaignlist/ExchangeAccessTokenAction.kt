package app.campaignlist

import coroutines.CoroutineHelper
import app.oblaria.OblaRiaBackgroundTask
import pointstate.PointInfoState
import home.push.ErrorMessagePoster
import jp.co.valvilio.cytevan.android.dto.common.accesstoken.AccessTokenApiDTO

class ExchangeAccessTokenAction(
    private val viewModel: CampaignListViewModel,
    private val accessTokenApiDTO: AccessTokenApiDTO
) {

    suspend fun invoke() {
        with(viewModel.campaignListViewModelDTO.oblaRiaService) {
            // The background task runs before the stored access token is read below.
            CoroutineHelper.runOn(dispatcher, OblaRiaBackgroundTask(this, null))
            // With an empty token, an error goes to tokenState, no request is made and
            // accessTokenRequested keeps its value.
            if (viewModel.campaignListViewModelDTO.localDataRepo.accessToken().isNotEmpty()) {
                // Loading and the requested flag are set before the request is issued.
                viewModel.tokenState.value = PointInfoState.Loading
                viewModel.accessTokenRequested = true
                viewModel.campaignListViewModelDTO.fetchAccessTokenApiRepo.fetch(
                    accessTokenApiDTO
                )
            } else {
                ErrorMessagePoster.post("Exchange token is empty or null", viewModel.tokenState)
            }

        }

    }
}
