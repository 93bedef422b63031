package accesstoken

import jp.co.valvilio.cytevan.android.dto.common.accesstoken.AccessTokenApiDTO
import app.analytics.ApiRepo

class AccessTokenFetcher : ApiRepo<AccessTokenApiDTO> {

    override fun fetch(params: AccessTokenApiDTO) {
        val disposable = params.disposable

        // Uses the stored exchange token. c(2L), f and b are applied with the io and ui
        // schedulers.
        val singleCall = params.accessTokenApi.fetchAccessToken(params.localDataRepo.userExchangeToken)
            .c(2L)
            .f(params.baseSchedulerProvider.io())
            .b(params.baseSchedulerProvider.ui())

        val singleObserver = AccessTokenSuccessCallback(params)
        singleCall.d(singleObserver)

        // The observer goes to params.disposable, whose owner controls the call's lifetime.
        disposable.c(singleObserver)
    }
}
