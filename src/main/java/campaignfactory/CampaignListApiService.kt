package campaignfactory

import androidx.lifecycle.MutableLiveData
import api.RetrofitClient
import app.campaign2.CampaignListApi
import app.campaign2.CampaignListRepository
import cache.AccessTokenCacheSource
import io.reactivex.disposables.CompositeDisposable
import jp.co.valvilio.cytevan.android.dto.campaignlist.CampaignListApiDTO
import jp.co.valvilio.cytevan.android.model.campaignlist.CampaignListModel

/**
 * Builds what the campaign list screen hands to its fetches: the campaign-list request on the
 * app's Retrofit client, run on the app's schedulers.
 */
class CampaignListApiService {

    fun createCampaignListApiDTO(
        disposable: CompositeDisposable,
        campaignApiData: MutableLiveData<CampaignListModel>,
        isError: MutableLiveData<Throwable>,
        accessToken: String
    ): CampaignListApiDTO = CampaignListApiDTO(
        accessToken,
        disposable,
        CampaignListRepository(RetrofitClient.getRetrofit().create(CampaignListApi::class.java)),
        AccessTokenCacheSource(),
        campaignApiData,
        isError
    )
}
