/*
 * Starts the card request from the DTO's service, delivers it to GarveViaCallback, and registers
 * that callback in the DTO's disposable.
 */
package garvevia.usecase

import jp.co.valvilio.cytevan.android.dto.garvevia.GarveViaCardApiDTO
import app.analytics.ApiRepo

class GarveViaUseCase : ApiRepo<GarveViaCardApiDTO> {
    override fun fetch(params: GarveViaCardApiDTO) {
        val disposable = params.disposable
        // retry(2L) allows two resubscriptions, so three attempts in all before onError.
        val request = params.garveViaApiService
            .api.fetchGarveViaCard(params.accessToken)
            .retry(2L)
            .subscribeOn(params.baseRxSchedulerProvider.io())
            .observeOn(params.baseRxSchedulerProvider.ui())
        val callback = GarveViaCallback(params)
        request.subscribe(callback)
        disposable.add(callback)
    }
}
