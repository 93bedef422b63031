/*
 * Starts the secondary data request that a DTO describes. The request runs on the DTO's I/O
 * scheduler and delivers its result on the UI scheduler to a SecondarySollaTraObserver.
 */
package app.discover.secondary

import app.analytics.ApiRepo
import jp.co.valvilio.cytevan.android.dto.sollatra.secondary.SecondarySollaTraApiDTO

class SecondarySollaTraUseCase : ApiRepo<Any> {
    /**
     * dto must be a SecondarySollaTraApiDTO; anything else throws ClassCastException here.
     */
    override fun fetch(params: Any) {
        val dto = params as SecondarySollaTraApiDTO
        val observer = SecondarySollaTraObserver(dto)
        dto.secondarySollaTraApiService.api
            .fetchSecondarySollaTraData(dto.accessToken)
            .retry(2)
            .subscribeOn(dto.baseSchedulerProvider.io())
            .observeOn(dto.baseSchedulerProvider.ui())
            .subscribe(observer)
        // Once the observer is in the composite, disposing it cancels the request.
        dto.disposable.add(observer)
    }
}
