package torvidex.viewmodel

import app.pushhistory.SessionRefreshLogTask
import coroutines.CoroutineHelper
import jp.co.valvilio.cytevan.android.dto.common.accesstoken.AccessTokenApiDTO
import jp.co.valvilio.cytevan.android.dto.pointinterestautodeposit.PointInterestTorviDexApiDTO
import jp.co.valvilio.cytevan.android.view.home.pointinfocard.dialog.TorviDexPointInterestHalfModalFragment.TorviDexScreenStates

// Sends the session refresh log, then submits the request only when an exchange token is stored
suspend fun torviDexSubmit(
    viewModel: TorviDexViewModel,
    accessTokenApiDTO: AccessTokenApiDTO,
    torviDexApiDTO: PointInterestTorviDexApiDTO
) {
    val oblaRiaService = viewModel.torviDexViewModelDTO.oblaRiaService
    // The log task is started before the session check, so every submit starts it.
    CoroutineHelper.withContext(oblaRiaService.dispatcher) { SessionRefreshLogTask(oblaRiaService).refreshLog() }
    if (viewModel.torviDexViewModelDTO.localDataRepo.userExchangeToken.isNotEmpty()) {
        with(viewModel) {
            // Loading is set before fetch and send; an empty exchange token sets Initial and sends
            // nothing.
            screenState.value = TorviDexScreenStates.Loading
            torviDexViewModelDTO.fetchAccessTokenApiRepo.fetch(accessTokenApiDTO)
            torviDexViewModelDTO.torviDexApiDTOIGenericRemoteRepo.fetch(torviDexApiDTO)
        }
    } else {
        viewModel.screenState.value = TorviDexScreenStates.Initial
    }
}
