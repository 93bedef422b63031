package coaching

import app.analytics.ApiRepo
import io.reactivex.observers.DisposableSingleObserver
import jp.co.valvilio.cytevan.android.dto.norbelio.NorbeLioApiDTO
import jp.co.valvilio.cytevan.android.model.norbelio.NorbeLioApiModel

/**
 * Fetches the coaching (NorbeLio) info with the DTO's token and last launch times; the answer goes
 * to norbeLioApiModelMutableLiveData, a failure to isError.
 */
class CoachingApiRepo : ApiRepo<NorbeLioApiDTO> {
    override fun fetch(params: NorbeLioApiDTO) {
        val observer = object : DisposableSingleObserver<NorbeLioApiModel>() {
            override fun onSuccess(t: NorbeLioApiModel) {
                params.norbeLioApiModelMutableLiveData.setValue(t)
            }

            override fun onError(e: Throwable) {
                params.isError.setValue(e)
            }
        }
        params.norbeLioApiService.api.fetchCoachingInfo(params.accessToken, params.lastApiCall, params.lastHighFiveApiCall)
            .subscribeOn(params.baseSchedulerProvider.io())
            .observeOn(params.baseSchedulerProvider.ui())
            .subscribe(observer)
        params.disposable.add(observer)
    }
}
