/*
 * Runs the SPU display request on the DTO's io scheduler and delivers its result on the ui
 * scheduler into the DTO's LiveData.
 */
package spudisplay

import app.analytics.ApiRepo
import io.reactivex.observers.DisposableSingleObserver
import jp.co.valvilio.cytevan.android.dto.spudisplay.SpuDisplayApiDTO
import jp.co.valvilio.cytevan.android.model.spudisplay.SpuDisplayInfoModel

/** Fetches the SPU card's data with the DTO's token; the answer or the failure lands in the DTO's LiveData. */
class SpuDisplayUseCase : ApiRepo<SpuDisplayApiDTO> {
    override fun fetch(params: SpuDisplayApiDTO) {
        val observer = object : DisposableSingleObserver<SpuDisplayInfoModel>() {
            override fun onSuccess(data: SpuDisplayInfoModel) {
                params.spuDisplayData.value = data
                // A success clears an earlier failure, so observers of isError stop seeing it.
                params.isError.value = null
            }

            override fun onError(e: Throwable) {
                params.isError.value = e
            }
        }
        // retry(2) resubscribes after up to two failures, so one call makes at most three
        // requests; only the last error reaches onError.
        params.spuDisplayApiService.api.fetchSpuDisplay(params.accessToken)
            .retry(2)
            .subscribeOn(params.baseSchedulerProvider.io())
            .observeOn(params.baseSchedulerProvider.ui())
            .subscribe(observer)
        // Clearing disposable disposes the observer, so a late answer is dropped.
        params.disposable.add(observer)
    }
}
