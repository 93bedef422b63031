/*
 * Fetches the card for a ZenviRioApiDTO, retrying up to two more times on error, subscribing on io
 * and observing on ui; AlnoNorObserver writes the outcome into the DTO.
 */
package alnonor

import app.analytics.ApiRepo
import jp.co.valvilio.cytevan.android.dto.alnonor.ZenviRioApiDTO

class AlnoNorFetcher : ApiRepo<Any> {
    override fun fetch(data: Any) {
        val dto = data as ZenviRioApiDTO
        val disposable = dto.disposable
        val service = dto.alnoNorApiService

        val single = service.api.fetchAlnoNorCard(dto.accessToken)
            .retry(2)
            .subscribeOn(dto.baseSchedulerProvider.io())
            .observeOn(dto.baseSchedulerProvider.ui())

        val observer = AlnoNorObserver(dto)
        single.subscribeWith(observer)
        // Registered with the DTO's container, so disposing that container cancels the request.
        disposable.add(observer)
    }
}
