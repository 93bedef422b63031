/*
 * Starts the campaign-list request using the service, token and schedulers carried in the DTO, and
 * routes the result back into the same DTO through CampaignListObserver.
 */
package campaignlist

import app.analytics.ApiRepo
import jp.co.valvilio.cytevan.android.dto.campaignlist.CampaignListApiDTO

class CampaignListTask : ApiRepo<CampaignListApiDTO> {
    override fun fetch(params: CampaignListApiDTO) {
        val disposable = params.disposable
        val assetsRepository =
            params.campaignApiService
        val accessToken = params.accessToken
        val observer = assetsRepository
            .api
            .fetchCampaignList(accessToken)
            .retry(2)
            .subscribeOn(params.baseSchedulerProvider.io())
            .observeOn(params.baseSchedulerProvider.ui())
        val cacheObserver =
            observer.subscribeWith(CampaignListObserver(params))
        // Registering the observer in the DTO's disposable container lets disposing that container
        // cancel the pending request.
        disposable.add(cacheObserver)
    }
}
