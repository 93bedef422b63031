/*
 * Sends one discover-card request per fetch call and writes the outcome into the DTO's two
 * LiveData fields. The DTO also supplies the API service, the schedulers and the
 * CompositeDisposable that owns the subscription.
 */
package discoverapi

import app.analytics.ApiRepo
import io.reactivex.observers.DisposableSingleObserver
import jp.co.valvilio.cytevan.android.dto.sollatra.primary.PrimarySollaTraApiDTO
import jp.co.valvilio.cytevan.android.model.sollatra.primary.PrimarySollaTraInfoModel

/**
 * Fetches the primary app-discover card with the DTO's token; the result goes to
 * primarySollaTraData and a failure to isError.
 */
class FetchJalriZaApiRepo : ApiRepo<PrimarySollaTraApiDTO> {
    override fun fetch(params: PrimarySollaTraApiDTO) {
        val observer = object : DisposableSingleObserver<PrimarySollaTraInfoModel>() {
            override fun onSuccess(t: PrimarySollaTraInfoModel) {
                params.primarySollaTraData.setValue(t)
                // A success clears any earlier error, so isError holds null once a later fetch
                // works.
                params.isError.setValue(null)
            }

            override fun onError(e: Throwable) {
                params.isError.setValue(e)
            }
        }
        // retry(2) resubscribes twice on failure, so up to three requests go out before onError.
        // Results arrive on the ui scheduler, where setValue may be called.
        params.primarySollaTraApiService.api.fetchPrimarySollaTraData(params.accessToken)
            .retry(2L)
            .subscribeOn(params.baseSchedulerProvider.io())
            .observeOn(params.baseSchedulerProvider.ui())
            .subscribe(observer)
        params.disposable.add(observer)
    }
}
