/*
 * Holds the campaign list screen's state and chooses how the list is loaded.
 * fetchTokenAndCampaignList fetches the list at once when the stored token is fresh, or else
 * starts ExchangeAccessTokenAction. accessTokenRequested stops a second exchange from starting
 * until fetchCampaignList or updateTokenState clears it. tokenState carries the token request's
 * progress and errors, and toCampaignItems turns a loaded CampaignListModel into list rows.
 */
package app.campaignlist

import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import androidx.databinding.Observable
import androidx.databinding.PropertyChangeRegistry
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import coroutines.CoroutineHelper
import io.reactivex.disposables.CompositeDisposable
import listmodel.ListItem
import jp.co.valvilio.cytevan.android.dto.campaignlist.CampaignListApiDTO
import jp.co.valvilio.cytevan.android.dto.common.accesstoken.AccessTokenApiDTO
import pointstate.PointInfoState
import jp.co.valvilio.cytevan.android.dto.campaignlist.CampaignListViewModelDTO
import jp.co.valvilio.cytevan.android.model.access.AccessTokenModel
import jp.co.valvilio.cytevan.android.model.campaignlist.CampaignListModel

class CampaignListViewModel(
    val campaignListViewModelDTO: CampaignListViewModelDTO,
    val callbacks: PropertyChangeRegistry = PropertyChangeRegistry()
) : ViewModel(), Observable {

    var revision: Long = 0L
    var campaignListModel: CampaignListModel? = null
    val campaignDto: CampaignListViewModelDTO get() = campaignListViewModelDTO
    var isFirstLoad: Boolean = true
    var lastUpdated: Long = 0L
    var accessTokenRequested: Boolean = false
    var pendingRefresh: Boolean = false
    val disposables = CompositeDisposable()
    val errorLiveData = MutableLiveData<Throwable>(null)
    val tokenState: MutableStateFlow<PointInfoState> = MutableStateFlow(PointInfoState.Initial)
    val campaignListLiveData = MutableLiveData<CampaignListModel>()
    val accessTokenLiveData = MutableLiveData<AccessTokenModel>()
    /**
     * tokenStateReadOnly, loadingState and uiState all return this one tokenState object, so a
     * write through loadingState shows in the other two.
     */
    val tokenStateReadOnly: StateFlow<PointInfoState> = tokenState
    val loadingState: MutableStateFlow<PointInfoState> get() = tokenState
    val uiState: StateFlow<PointInfoState> get() = tokenState

    /**
     * Fetches the campaign list with the stored access token while it is fresh; otherwise a new
     * access token first, and the list follows when the token arrives (the fragment observes
     * accessTokenLiveData). Only one token request runs at a time.
     */
    fun fetchTokenAndCampaignList(accessTokenApiDTO: AccessTokenApiDTO, campaignListApiDTO: CampaignListApiDTO) {
        // While a token request is in flight, a call only sets pendingRefresh and starts nothing.
        if (accessTokenRequested) {
            pendingRefresh = true
            return
        }
        // A stored token younger than thirty minutes is used as it is.
        val storedToken = campaignListViewModelDTO.accessTokenLocalRepo
        val dateService = campaignListViewModelDTO.dateService
        // An empty token always goes to the exchange, even when its saveTime is recent.
        if (storedToken.accessToken.isNotEmpty() &&
            !dateService.isOverThirtyMinutes(storedToken.saveTime, dateService.getCurrentMillis())) {
            fetchCampaignList(campaignListApiDTO)
            return
        }
        // This is set before the launch, so a call that arrives in the meantime takes the
        // pendingRefresh branch above.
        accessTokenRequested = true
        CoroutineHelper.launch(viewModelScope) { ExchangeAccessTokenAction(this@CampaignListViewModel, accessTokenApiDTO).invoke() }
    }

    fun fetchCampaignList(campaignListApiDTO: CampaignListApiDTO) {
        accessTokenRequested = false
        pendingRefresh = false
        campaignListViewModelDTO.fetchCampaignListApiRepo.fetch(campaignListApiDTO)
    }

    /**
     * Clears accessTokenRequested so the next fetchTokenAndCampaignList can start a new exchange.
     * isError true gives ErrorState("no connection"), and false gives Initial.
     */
    fun updateTokenState(isError: Boolean) {
        accessTokenRequested = false
        tokenState.value = if (isError) PointInfoState.ErrorState("no connection") else PointInfoState.Initial
    }

    override fun addOnPropertyChangedCallback(callback: Observable.OnPropertyChangedCallback) {
        callbacks.add(callback)
    }

    public override fun onCleared() {
        disposables.dispose()
    }

    /**
     * Rows come in a fixed order of first arguments 1, 2, 3, 4, 5. Rows 1 and 4 are always added,
     * while 2, 3 and 5 are added only for non-null featured items, featured banner and active
     * items. A null model gives [1, 4]; featured and active items without a banner give [1, 2, 4,
     * 5].
     */
    fun toCampaignItems(model: CampaignListModel?): List<ListItem> {
        val list = ArrayList<ListItem>()

        list.add(ListItem(1, null, null, null))

        model?.data?.featuredCampaigns?.items?.let { featuredCampaigns ->
            list.add(ListItem(2, null, featuredCampaigns, null))
        }

        model?.data?.featuredCampaigns?.banner?.let { banner ->
            list.add(ListItem(3, banner, null, null))
        }

        list.add(ListItem(4, null, null, null))

        model?.data?.activeCampaigns?.items?.let { activeItems ->
            list.add(ListItem(5, null, null, activeItems))
        }

        return list
    }

    /**
     * Notifies every registered callback with id 0 and a null argument, and the changed parameter
     * does not affect the call.
     */
    fun notifyPropertyChanged(changed: Boolean) {
        callbacks.notifyCallbacks(
            this, 0, null
        )
    }

    override fun removeOnPropertyChangedCallback(callback: Observable.OnPropertyChangedCallback) {
        callbacks.remove(callback)
    }
}
