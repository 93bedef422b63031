package torvidex.viewmodel

import app.pushhistory.SessionRefreshLogTask
import coroutines.CoroutineHelper
import jp.co.valvilio.cytevan.android.dto.common.accesstoken.AccessTokenApiDTO
import jp.co.valvilio.cytevan.android.dto.pointinterestautodeposit.PointInterestTorviDexApiDTO
import jp.co.valvilio.cytevan.android.view.home.pointinfocard.dialog.TorviDexPointInterestHalfModalFragment.TorviDexScreenStates

// Sends the session refresh log, then submits the request only when a session token is stored
suspend fun torviDexSubmit(
    viewModel: TorviDexViewModel,
    accessTokenApiDTO: AccessTokenApiDTO,
    torviDexApiDTO: PointInterestTorviDexApiDTO
) {
    val oblaRiaService = viewModel.torviDexViewModelDTO.oblaRiaService
    // The log task is started before the session check, so every submit starts it.
    CoroutineHelper.runPrivateIO(oblaRiaService.dispatcher, SessionRefreshLogTask(oblaRiaService, null))
    if (viewModel.torviDexViewModelDTO.localDataRepo.sessionToken().isNotEmpty()) {
        with(viewModel) {
            // Loading is set before fetch and send; an empty session token sets Initial and sends
            // nothing.
            screenState.setValue(TorviDexScreenStates.Loading)
            torviDexViewModelDTO.fetchAccessTokenApiRepo.fetch(accessTokenApiDTO)
            torviDexViewModelDTO.torviDexApiDTOIGenericRemoteRepo.send(torviDexApiDTO)
        }
    } else {
        viewModel.screenState.setValue(TorviDexScreenStates.Initial)
    }
}
