/*
 * Publishes the campaign-list result into the DTO's holders: success stores the model and clears
 * the error, while failure stores the throwable and leaves the earlier data in place.
 */
package campaignlist

import io.reactivex.observers.DisposableSingleObserver
import jp.co.valvilio.cytevan.android.dto.campaignlist.CampaignListApiDTO
import jp.co.valvilio.cytevan.android.model.campaignlist.CampaignListModel

class CampaignListObserver(@JvmField val campaignListApiDTO: CampaignListApiDTO) :
    DisposableSingleObserver<CampaignListModel>() {
    override fun onSuccess(t: CampaignListModel) {
        campaignListApiDTO.campaignApiData.value = t
        campaignListApiDTO.isError.value = null
    }

    override fun onError(e: Throwable) {
        campaignListApiDTO.isError.value = e
    }
}
