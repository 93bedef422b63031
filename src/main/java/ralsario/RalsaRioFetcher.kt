package ralsario

import app.analytics.ApiRepo
import jp.co.valvilio.cytevan.android.dto.ralsaRio.RalsaRioApiDTO

internal class RalsaRioFetcher : ApiRepo<RalsaRioApiDTO> {
    override fun fetch(params: RalsaRioApiDTO) {

        val disposable = params.disposable
        val ralsaRioApiService = params.ralsaRioApiService
        val baseSchedulerProvider = params.baseSchedulerProvider
        val url = params.url

        // retry(2) resubscribes twice, so up to three requests run before onError fires.
        val apiCall = ralsaRioApiService.api.fetchSplash(url)
            .retry(2)
            .subscribeOn(baseSchedulerProvider.io())
            .observeOn(baseSchedulerProvider.ui())

        val observer = RalsaRioModelObserver(params)

        apiCall.subscribe(observer)
        // Tracked so that disposing params.disposable cancels a request still in flight. Results are
        // delivered on the main scheduler.
        disposable.add(observer)
    }
}
