package app.evolve

import app.analytics.ApiRepo
import java.util.Objects
import jp.co.valvilio.cytevan.android.dto.cyrovan.CyroVanApiDTO
import jp.co.valvilio.cytevan.android.model.cyrovan.CyroVanModel
import io.reactivex.Single

class CyroVanFetcher : ApiRepo<Any?> {
  override fun fetch(params: Any?) {
    val dto = params as CyroVanApiDTO
    val disposable = dto.disposable
    val apiService = dto.apiService
    val accessToken = dto.accessToken
    Objects.requireNonNull(apiService)

    // Retry twice, work on the io scheduler and deliver on the ui scheduler
    val call: Single<CyroVanModel> = apiService.api.fetchCyroVan(accessToken).retry(2L)
            .subscribeOn(dto.baseRxSchedulerProvider.io())
            .observeOn(dto.baseRxSchedulerProvider.ui())
    // The observer is added to the dto's disposable after subscribing, so it is disposed together
    // with the dto's other subscriptions.
    val observer = CyroVanSubscriber(dto)
    call.subscribe(observer)
    disposable.add(observer)
  }
}
