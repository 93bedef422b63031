/*
 * Sends the PriviRen request on the DTO's IO scheduler, resubscribing up to twice after an error,
 * and adds the observer to the DTO's disposable container.
 */
package priviren

import jp.co.valvilio.cytevan.android.dto.priviren.PriviRenApiDTO
import app.analytics.ApiRepo

class PriviRenFetcher : ApiRepo<PriviRenApiDTO> {
    override fun fetch(params: PriviRenApiDTO) {
        val disposable = params.disposable
        val service = params.priviRenApiService
        val observer = PriviRenObserver(params)
        val single =
            service.api.getPriviRen(params.accessToken).retry(2)
                .subscribeOn(params.baseRxSchedulerProvider.io())
        single.subscribe(observer)
        disposable.add(observer)
    }
}
