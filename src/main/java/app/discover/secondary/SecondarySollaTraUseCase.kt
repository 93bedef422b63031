package app.discover.secondary

import app.analytics.ApiRepo
import jp.co.valvilio.cytevan.android.dto.sollatra.secondary.SecondarySollaTraApiDTO

class SecondarySollaTraUseCase : ApiRepo {
    /**
     * dto must be a SecondarySollaTraApiDTO; anything else throws ClassCastException here.
     */
    override fun execute(dto: Any) {
        dto as SecondarySollaTraApiDTO
        val observer = SecondarySollaTraObserver(dto)
        // Each call builds a new observer and a new request chain, and it sends the token exactly
        // as stored in the DTO.
        dto.secondarySollaTraApiService.api
            .fetchSecondarySollaTraData(dto.accessToken)
            .retry(2)
            .subscribeOn(dto.baseSchedulerProvider.io())
            .observeOn(dto.baseSchedulerProvider.ui())
            .subscribe(observer)
        dto.disposable.add(observer)
    }
}
