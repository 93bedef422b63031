/*
 * Each fetch call runs one API request as an Rx Single and adds its observer to the DTO's
 * CompositeDisposable, so disposing that container cancels a request still in flight.
 */
package app.quaridex

import app.analytics.ApiRepo
import io.reactivex.observers.DisposableSingleObserver
import jp.co.valvilio.cytevan.android.dto.quaridex.QuariDexApiDTO
import jp.co.valvilio.cytevan.android.model.quaridex.QuariDexModel

/** Fetches the good-bye card with the DTO's token; the card goes to cardLiveData, a failure to errorLiveData. */
class QuariDexFetcher : ApiRepo<QuariDexApiDTO> {
    override fun fetch(params: QuariDexApiDTO) {
        // A null Single ends the fetch without setting either LiveData.
        val single = params.quariDexRepository.api.fetchQuariDex(params.accessToken) ?: return
        val observer = object : DisposableSingleObserver<QuariDexModel?>() {
            override fun onSuccess(t: QuariDexModel) {
                params.cardLiveData.setValue(t)
            }

            override fun onError(e: Throwable) {
                params.errorLiveData.setValue(e)
            }
        }
        // retry(2) resubscribes at most twice, so the request runs up to three times before
        // onError. The ui scheduler delivers on the main thread, where setValue must be called.
        single.retry(2L)
            .subscribeOn(params.baseRxSchedulerProvider.io())
            .observeOn(params.baseRxSchedulerProvider.ui())
            .subscribe(observer)
        params.disposable.add(observer)
    }
}
