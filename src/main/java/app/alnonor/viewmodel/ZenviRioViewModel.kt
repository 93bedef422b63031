/*
 * Holds the state of a benefits card: flags and selected-item fields read through data binding, a
 * StateFlow of loading state, and LiveData for benefits, the access token and errors. A refresh
 * first exchanges the stored token through ExchangeAccessTokenJob, which raises
 * accessTokenRequested. onAccessTokenReceived then consumes that flag once and starts the benefits
 * fetch. Setters that change bound fields call notifyStateChanged so views rebind. filterByType
 * splits items into list and carousel groups by their pickup flag.
 */
package app.alnonor.viewmodel

import alnonor.api.AlnoNorApi
import alnonor.api.AlnoNorRepository
import app.di.ApiFactory
import cache.AccessTokenCacheSource
import jp.co.valvilio.cytevan.android.BR
import jp.co.valvilio.cytevan.android.dto.alnonor.ZenviRioApiDTO
import jp.co.valvilio.cytevan.android.dto.common.accesstoken.AccessTokenApiDTO

import androidx.databinding.Observable
import androidx.databinding.PropertyChangeRegistry
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import io.reactivex.disposables.CompositeDisposable
import app.model.LayoutType
import app.model.VisibilityState
import pointstate.PointInfoState
import jp.co.valvilio.cytevan.android.common.Constant
import jp.co.valvilio.cytevan.android.dto.alnonor.ZenviRioViewModelDTO
import jp.co.valvilio.cytevan.android.model.access.AccessTokenModel
import jp.co.valvilio.cytevan.android.model.alnonor.AlnoNorApiModel
import jp.co.valvilio.cytevan.android.model.alnonor.AlnoNorItemModel
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow

/**
 * Databinding Observable is implemented by hand. Every notification uses field id BR._all, so bound
 * views re-read all properties.
 */
class ZenviRioViewModel(
    val zenviRioViewModelDTO: ZenviRioViewModelDTO,
    private val callbacks: PropertyChangeRegistry = PropertyChangeRegistry()
) : ViewModel(),Observable {
    var benefitsVisible = false

    var isRefreshing = false
    var isFirstLoad = true
    var isEmpty = false
    var changeId = 0L

    var alnoNorItems: List<AlnoNorItemModel>? = null

    var isPandaTheme = false
    /**
     * Raised by ExchangeAccessTokenJob and lowered in onAccessTokenReceived, so each exchange
     * starts at most one benefits fetch.
     */
    var accessTokenRequested  = false
    var isCarouselShown = false
    var isListShown = false
    /**
     * Passed into every ZenviRioApiDTO so fetch subscriptions can be gathered here and disposed
     * together.
     */
    val disposables = CompositeDisposable()
    val errorEvent = MutableLiveData<Throwable>(null)
    /**
     * Written directly by ExchangeAccessTokenJob and passed to ErrorMessagePoster; observers get
     * the read-only loadingStateObservable.
     */
    val loadingStateFlow = MutableStateFlow<PointInfoState>(PointInfoState.Initial)
    val loadingStateObservable: StateFlow<PointInfoState> = loadingStateFlow
    val benefitsLiveData: MutableLiveData<AlnoNorApiModel> = MutableLiveData()
    val accessTokenLiveData: MutableLiveData<AccessTokenModel> = MutableLiveData()

    var displayLimit = 5

    var selectedTitle = ""
    var selectedDescription = ""
    var selectedImageUrl = ""
    var selectedCategory = ""
    var selectedLink = ""

    override fun addOnPropertyChangedCallback(callback: Observable.OnPropertyChangedCallback) {
        callbacks.add(callback)
    }

    override fun removeOnPropertyChangedCallback(callback: Observable.OnPropertyChangedCallback) {
        callbacks.remove(callback)
    }

    fun notifyStateChanged() {
        callbacks.notifyCallbacks(this, BR._all, null)
    }

    override fun onCleared() {
        // clear disposes every subscription added so far, so no fetch outlives the view model.
        disposables.clear()
    }


    /** When the card was last fetched; 0 lets the next load through. */
    var lastFetchTime = 0L

    /** Set while the device is offline, so the card shows its network error. */
    var isNoNetwork = false

    /** Exchanges the stored token for a new access token (ExchangeAccessTokenJob). */
    suspend fun refreshAccessToken(accessTokenDto: AccessTokenApiDTO) {
        ExchangeAccessTokenJob(this, accessTokenDto).exchange()
    }

    /**
     * A token that arrives after an exchange this card asked for starts the benefits fetch with
     * it.
     */
    fun onAccessTokenReceived(accessToken: AccessTokenModel) {
        // The flag is reset before the fetch, so a second token for the same request, or one
        // nobody asked for, is dropped.
        if (!accessTokenRequested) return
        accessTokenRequested = false
        isRefreshing = true
        // A new repository and API client are built for each fetch; benefitsLiveData and
        // errorEvent go in the DTO for the fetch to report into.
        zenviRioViewModelDTO.fetchZenviRioApiRepo.fetch(
            ZenviRioApiDTO(
                accessToken.accessToken, disposables, AlnoNorRepository(
                    ApiFactory.create(AlnoNorApi::class.java, "AlnoNorApi")
                ), AccessTokenCacheSource(), benefitsLiveData, errorEvent
            )
        )
    }

    fun setBenefitsVisible(value: VisibilityState) {
        // Only the visible flag is kept from the VisibilityState, then bound views re-read.
        benefitsVisible = value.visible
        notifyStateChanged()
    }

    fun filterByType(type: LayoutType, items: ArrayList<AlnoNorItemModel>): List<AlnoNorItemModel> {
        // sortWith reorders the caller's ArrayList in place, so the passed list changes too.
        if (items.size > 1) {
            items.sortWith(PickupComparator())
        }
        // Any layout type other than list or carousel returns this empty list. Example: pickups
        // true, false, true give TYPE_LIST the two true items and TYPE_CAROUSEL the one false
        // item.
        var filteredList :  List<AlnoNorItemModel> = emptyList()
        if(type == LayoutType.TYPE_LIST){
            filteredList = items.filter { it.pickup == true }
        }
        if(type == LayoutType.TYPE_CAROUSEL){
            filteredList = items.filter { it.pickup == false }
        }
        return filteredList
    }

    // Orders items by pickup flag, descending
    class PickupComparator : Comparator<AlnoNorItemModel> {

        override fun compare(
            alnoNorItem1: AlnoNorItemModel,
            alnoNorItem2: AlnoNorItemModel
        ): Int {
            // Swapping the arguments puts true before false; the sort is stable, so items with
            // equal flags keep their order.
            return  compareValues(alnoNorItem2.pickup, alnoNorItem1.pickup)
        }
    }

    fun refreshPandaTheme() {
        // Any stored value that fromValue does not map to PANDA turns the theme off.
        val currentTheme = zenviRioViewModelDTO.localDataRepo.pandaSetting
        isPandaTheme = Constant.AppTheme.fromValue(currentTheme) == Constant.AppTheme.PANDA
        notifyStateChanged()
    }
}
