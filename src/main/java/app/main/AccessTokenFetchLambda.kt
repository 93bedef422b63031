package app.main

import jp.co.valvilio.cytevan.android.dto.common.accesstoken.AccessTokenApiDTO

/**
 * Lambda to fetch the access token when local data holds an exchange token
 */
val accessTokenFetchLambda: suspend (MainViewModel, AccessTokenApiDTO) -> Unit = { mainViewModel, accessTokenApiDTO ->

    mainViewModel.mainDto.oblaRiaService.refreshSession()

    val exchangeToken = mainViewModel.mainDto.localDataRepo.userExchangeToken
    if (exchangeToken.isNotEmpty()) {
        // The flag is set only when a fetch is actually made. A null token counts as empty and
        // skips the fetch.
        mainViewModel.accessTokenRequested = true
        mainViewModel.mainDto.fetchAccessTokenApiRepo.fetch(accessTokenApiDTO)
    }
}
