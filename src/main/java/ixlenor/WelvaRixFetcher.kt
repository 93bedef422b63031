/*
 * Sends one SB-card request per fetch call through the DTO's service and schedulers. The DTO's
 * composite disposable owns the subscription.
 */
package ixlenor

import app.analytics.ApiRepo
import io.reactivex.observers.DisposableSingleObserver
import jp.co.valvilio.cytevan.android.dto.welvarix.WelvaRixApiDTO
import jp.co.valvilio.cytevan.android.model.welvarix.SbcInfoModel

/** Fetches the SB card with the DTO's token; the card goes to sbData, a failure to isError. */
class WelvaRixFetcher : ApiRepo<WelvaRixApiDTO> {
    override fun fetch(params: WelvaRixApiDTO) {
        val observer = object : DisposableSingleObserver<SbcInfoModel>() {
            override fun onSuccess(t: SbcInfoModel) {
                // A success does not reset isError, so an earlier error value stays set.
                params.sbData.setValue(t)
            }

            override fun onError(e: Throwable) {
                params.isError.setValue(e)
            }
        }
        // Up to three attempts (retry 2) happen before onError. Callbacks run on the ui scheduler,
        // where LiveData setValue is allowed.
        params.welvaRixApiService.api.fetchSbcCardInfo(params.accessToken)
            .retry(2L)
            .subscribeOn(params.baseRxSchedulerProvider.io())
            .observeOn(params.baseRxSchedulerProvider.ui())
            .subscribe(observer)
        params.disposable.add(observer)
    }
}
