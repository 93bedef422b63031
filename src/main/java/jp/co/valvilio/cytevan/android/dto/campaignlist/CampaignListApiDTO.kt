package jp.co.valvilio.cytevan.android.dto.campaignlist

import androidx.lifecycle.MutableLiveData
import app.campaign2.CampaignListRepository
import io.reactivex.disposables.CompositeDisposable
import jp.co.valvilio.cytevan.android.model.campaignlist.CampaignListModel
import scheduler.BaseSchedulerProvider

/**
 * copy() is shallow, so every copy shares the same CompositeDisposable, repository and both
 * MutableLiveData instances.
 */
data class CampaignListApiDTO(
	val accessToken: String,
	val disposable: CompositeDisposable,
	val campaignApiService: CampaignListRepository,
	val baseSchedulerProvider: BaseSchedulerProvider,
	val campaignApiData: MutableLiveData<CampaignListModel>,
	val isError: MutableLiveData<Throwable>
)
