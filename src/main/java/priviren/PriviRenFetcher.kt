package priviren

import jp.co.valvilio.cytevan.android.dto.priviren.PriviRenApiDTO
import app.analytics.ApiRepo

class PriviRenFetcher : ApiRepo<PriviRenApiDTO> {
    override fun fetch(params: PriviRenApiDTO) {
        val source = params
        val disposable = source.disposable
        val service = source.priviRenApiService
        val observer = PriviRenObserver(source)
        val single =
            service.api.getPriviRen(source.accessToken).retry(2)
                .subscribeOn(source.baseRxSchedulerProvider.io())
        single.subscribe(observer)
        // The observer joins the DTO's disposable, so disposing it ends this subscription too.
        disposable.add(observer)
    }
}
