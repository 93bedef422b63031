package campaignlist

import app.analytics.ApiRepo
import jp.co.valvilio.cytevan.android.dto.campaignlist.CampaignListApiDTO

class CampaignListTask : ApiRepo<CampaignListApiDTO> {
    override fun execute(params: CampaignListApiDTO) {
        val disposable = params.disposable
        val assetsRepository =
            params.campaignApiService
        val accessToken = params.accessToken
        val observer = assetsRepository
            .api
            .getCampaignList(accessToken)
            .retry(2)
            .subscribeOn(params.baseSchedulerProvider.subscribeScheduler())
            .observeOn(params.baseSchedulerProvider.observeScheduler())
        val cacheObserver =
            observer.subscribeWith(CampaignListObserver(params))
        // Added to the shared disposable so the request is cancelled along with it.
        disposable.add(cacheObserver)
    }
}
