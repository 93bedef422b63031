package priviren

import jp.co.valvilio.cytevan.android.dto.priviren.PriviRenApiDTO
import app.analytics.ApiRepo

class PriviRenFetcher : ApiRepo {
    override fun <T> callApi(params: T): Unit {
        // params must be a PriviRenApiDTO; any other type throws ClassCastException.
        val source = params as PriviRenApiDTO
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
