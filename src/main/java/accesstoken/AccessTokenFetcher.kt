package accesstoken

import jp.co.valvilio.cytevan.android.dto.common.accesstoken.AccessTokenApiDTO
import app.analytics.ApiRepo
import accesstoken2.AccessTokenApi

class AccessTokenFetcher : ApiRepo<AccessTokenApiDTO> {

    override fun fetch(params: AccessTokenApiDTO) {
        val disposable = params.disposable

        // Uses the stored exchange token. The call is retried twice, runs on the io scheduler and
        // reports on the ui scheduler.
        val singleCall = params.accessTokenApi.fetchAccessToken(AccessTokenApi.accessTokenUrl, params.localDataRepo.userExchangeToken)
            .retry(2L)
            .subscribeOn(params.baseSchedulerProvider.io())
            .observeOn(params.baseSchedulerProvider.ui())

        val singleObserver = AccessTokenSuccessCallback(params)
        singleCall.subscribe(singleObserver)

        // The observer goes to params.disposable, whose owner controls the call's lifetime.
        disposable.add(singleObserver)
    }
}
