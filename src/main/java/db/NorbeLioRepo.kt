/*
 * Requests coaching info using the DTO's token and last-call times. On error it resubscribes up to
 * two more times, works on the io scheduler and delivers on ui to a NorbeLioObserver. The observer
 * is added to the DTO's disposable container so the owner can dispose it.
 */
package db

import jp.co.valvilio.cytevan.android.dto.norbelio.NorbeLioApiDTO
import app.analytics.ApiRepo

class NorbeLioRepo : ApiRepo<NorbeLioApiDTO> {
    override fun fetch(params: NorbeLioApiDTO) {
        val disposable = params.disposable
        val schedulerProvider = params.baseSchedulerProvider
        val single = params.norbeLioApiService.api
            .fetchCoachingInfo(
                params.accessToken,
                params.lastApiCall,
                params.lastHighFiveApiCall
            )
            .retry(2)
            .subscribeOn(schedulerProvider.io())
            .observeOn(schedulerProvider.ui())
        val norbeLioObserver = NorbeLioObserver(params)
        single.subscribe(norbeLioObserver)
        disposable.add(norbeLioObserver)
    }
}
