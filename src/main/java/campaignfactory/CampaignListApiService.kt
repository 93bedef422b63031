/*
 * Assembles the two request DTOs that the campaign list fetches consume. Each call creates its
 * Retrofit API proxy from RetrofitClient and a new scheduler provider. The caller supplies the
 * CompositeDisposable and the LiveData that results and errors go to.
 */
package campaignfactory

import android.content.Context
import androidx.lifecycle.MutableLiveData
import accesstoken2.AccessTokenApi
import api.RetrofitClient
import app.analytics.LocalAppPreferences
import app.campaign2.CampaignListApi
import app.campaign2.CampaignListRepository
import app.storage.LocalTempDb
import cache.AccessTokenCacheSource
import datetime.DateHelper
import io.reactivex.disposables.CompositeDisposable
import jp.co.valvilio.cytevan.android.dto.campaignlist.CampaignListApiDTO
import jp.co.valvilio.cytevan.android.dto.common.accesstoken.AccessTokenApiDTO
import jp.co.valvilio.cytevan.android.model.access.AccessTokenModel
import jp.co.valvilio.cytevan.android.model.campaignlist.CampaignListModel
import jp.co.valvilio.cytevan.android.model.token.AccessTokenSingletonModel

/**
 * Builds what the campaign list screen hands to its fetches: the campaign-list request on the
 * app's Retrofit client, run on the app's schedulers.
 */
class CampaignListApiService {

    /**
     * The token is passed in as is. Unlike the DTO below, this one holds no access-token API,
     * preferences or date helper.
     */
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

    /**
     * The context is used only to open LocalTempDb, which keeps its application context. The
     * AccessTokenSingletonModel object is passed itself, so this DTO shares it with every other
     * holder.
     */
    fun createAccessTokenApiDTO(
        context: Context,
        disposable: CompositeDisposable,
        accessTokenData: MutableLiveData<AccessTokenModel>,
        isError: MutableLiveData<Throwable>
    ): AccessTokenApiDTO = AccessTokenApiDTO(
        RetrofitClient.getRetrofit().create(AccessTokenApi::class.java),
        DateHelper(),
        AccessTokenCacheSource(),
        disposable,
        LocalAppPreferences(LocalTempDb(context)),
        accessTokenData,
        isError,
        AccessTokenSingletonModel
    )
}
