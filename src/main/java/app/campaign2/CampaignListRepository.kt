package app.campaign2

import app.analytics.ApiRepo
import jp.co.valvilio.cytevan.android.dto.campaignlist.CampaignListApiDTO

/**
 * Receives its CampaignListApi through the constructor rather than building one. A fetch asks for
 * the campaign list with the DTO's access token on the DTO's schedulers and posts the list, or the
 * error, to the DTO's live data.
 */
class CampaignListRepository(val api:CampaignListApi) : ApiRepo<CampaignListApiDTO> {

    override fun fetch(params: CampaignListApiDTO) {
        params.disposable.add(
            params.campaignApiService.api.fetchCampaignList(params.accessToken)
                .subscribeOn(params.baseSchedulerProvider.io())
                .observeOn(params.baseSchedulerProvider.ui())
                .subscribe({ params.campaignApiData.value = it }, { params.isError.value = it })
        )
    }
}
