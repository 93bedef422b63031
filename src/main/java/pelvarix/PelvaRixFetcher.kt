/*
 * Runs the card request on the DTO's io scheduler and delivers the result on its ui scheduler,
 * where the observer writes it.
 */
package pelvarix

import app.analytics.ApiRepo
import io.reactivex.observers.DisposableSingleObserver
import jp.co.valvilio.cytevan.android.dto.pelvarix.PelvaRixApiDTO
import jp.co.valvilio.cytevan.android.model.pelvarix.PelvaRixModel

/** Fetches the lottery card with the DTO's token; the card goes to pelvaRixData, a failure to isError. */
class PelvaRixFetcher : ApiRepo<PelvaRixApiDTO> {
    override fun fetch(params: PelvaRixApiDTO) {
        val observer = object : DisposableSingleObserver<PelvaRixModel>() {
            override fun onSuccess(t: PelvaRixModel) {
                params.pelvaRixData.setValue(t)
            }

            override fun onError(e: Throwable) {
                params.isError.setValue(e)
            }
        }
        // retry(2) subscribes again after a failure, so up to three requests are made before
        // onError gets the last error.
        params.pelvaRixApiService.api.fetchPelvaRix(params.accessToken)
            .retry(2L)
            .subscribeOn(params.baseRxSchedulerProvider.io())
            .observeOn(params.baseRxSchedulerProvider.ui())
            .subscribe(observer)
        // Clearing the DTO's disposable cancels a request still running, so no result is written
        // afterwards.
        params.disposable.add(observer)
    }
}
