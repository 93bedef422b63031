package app.welvarix

import jp.co.valvilio.cytevan.android.BR
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import androidx.databinding.Bindable
import androidx.databinding.Observable
import androidx.databinding.PropertyChangeRegistry
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import androidx.lifecycle.MutableLiveData
import app.logging.LogDelegate
import app.logging.LogErrorType
import app.model.Answer
import pointstate.PointInfoState
import home.push.ErrorMessagePoster
import io.reactivex.disposables.CompositeDisposable
import app.util.ImageUrlHelper
import jp.co.valvilio.cytevan.android.common.Constant.SbcItemType
import jp.co.valvilio.cytevan.android.dto.common.accesstoken.AccessTokenApiDTO
import jp.co.valvilio.cytevan.android.dto.welvarix.WelvaRixViewModelDTO
import jp.co.valvilio.cytevan.android.model.access.AccessTokenModel
import jp.co.valvilio.cytevan.android.model.welvarix.TallaLioModel
import jp.co.valvilio.cytevan.android.model.welvarix.SbcInfoModel
import kotlinx.coroutines.launch

/**
 * Holds SBC banner and card state for data binding. Every property setter notifies all registered
 * callbacks.
 */
class TallaLioViewModel(
    val welvaRixDto: WelvaRixViewModelDTO,
    internal val appUtil: ImageUrlHelper,
    private val callbacks: PropertyChangeRegistry = PropertyChangeRegistry()
) : ViewModel(), Observable {

    val uiState: MutableStateFlow<PointInfoState> = MutableStateFlow(PointInfoState.Initial)
    val subscriptions: CompositeDisposable = CompositeDisposable()
    val accessTokenLiveData = MutableLiveData<AccessTokenModel>()
    val sbcInfoLiveData = MutableLiveData<SbcInfoModel>()
    val errorLiveData = MutableLiveData<Throwable>(null)

    /**
     * Read-only view of uiState for observers.
     */
    val uiStateObservable: StateFlow<PointInfoState> = uiState
    var timestamp: Long = 0L

    @get:Bindable
    var bannerTitle: String? = null
        set(value) {
            field = value
            notifyPropertyChanged()
        }

    @get:Bindable
    var bannerLink: String? = null
        set(value) {
            field = value
            notifyPropertyChanged()
        }

    val sbcEventUrl = "https://event.example/group/sbc/?scid=wi_grp_gmx_sbcex_ptop_sbc_button_panel_before_app"

    // banner visibility
    @get:Bindable
    var bannerVisible = true
        set(value) {
            field = value
            notifyPropertyChanged()
        }
    internal var banners: List<TallaLioModel>? = null

    @get:Bindable
    var isBusy = false
        set(value) {
            field = value
            notifyPropertyChanged()
        }

    // List layout visibility
    var listVisible = true
        set(value) {
            field = value
            notifyPropertyChanged()
        }

    // Carousel visibility
    var carouselVisible = true
        set(value) {
            field = value
            notifyPropertyChanged()
        }

    @get:Bindable
    var hasError: Boolean = false
        set(value) {
            field = value
            notifyPropertyChanged()
        }
    internal var consentState: Answer = Answer.YES // default consent state is set to YES
    var isCompleted = false
    /** Once set, a later answer shows the error view instead of the card's texts (FragmentDataObserver). */
    var isDataLoaded = false

    /** Marks the card's fetch as sent (WelvaRixFragment after fetchWelvaRix). */
    fun setCompleted() {
        isCompleted = true
    }
    var tokenRequested = false // set when the access token is requested
    var isCancelled = false

    /** The member's family and given name, shown in the card's greeting (R.string.san). */
    var userName: String = ""

    /**
     * A null error emits an empty message. Otherwise the error is logged when a delegate is given,
     * and its message, or an empty one when it has none, becomes the error state.
     */
    fun handleError(error: Throwable?, logDelegate: LogDelegate?) {
        if (error == null) {
            ErrorMessagePoster.post("", uiState)
        } else {
            logDelegate?.logRequestError(Exception(error), LogErrorType.BackendApiError, error.message, "")
            uiState.value = PointInfoState.ErrorState(error.message ?: "")
        }
    }

    /**
     * Refreshes the exchange token, then requests the access token if an exchange token is stored.
     */
    fun requestAccessToken(accessTokenApiDTO: AccessTokenApiDTO) {
        // Runs in viewModelScope, so it is cancelled when the view model is cleared. The refresh
        // call comes before the stored token is read, and tokenRequested is set only when a token
        // exists.
        viewModelScope.launch {
            welvaRixDto.oblaRiaService.refreshSession()
            if (!welvaRixDto.localDataRepo.userExchangeToken.isNullOrEmpty()) {
                tokenRequested = true
                welvaRixDto.fetchAccessTokenApiRepo.fetch(accessTokenApiDTO)
            } else {
                ErrorMessagePoster.post("Exchange token is empty or null", uiState)
            }
        }
    }

    /**
     * Splits "key:value" at the first ':'; an empty or missing part becomes null.
     */
    fun splitKeyValue(str: String?): Pair<String?, String?> {
        // For example, "a:b:c" gives ("a", "b:c"), ":b" gives (null, "b"), "a:" gives ("a", null)
        // and "a" gives ("a", null).
        var key: String? = null
        var value: String? = null

        if (str.isNullOrEmpty()) {
            return Pair(key, value)
        }

        // limit the delimit to the first occurrence of the ":"
        val deviderParts = str.split(":", limit = 2)
        if (deviderParts[0].isNotEmpty()) {
            key = deviderParts[0]
        }
        if ((deviderParts.size == 2) && deviderParts[1].isNotEmpty()) {
            value = deviderParts[1]
        }
        return Pair(key, value)
    }

    /**
     * SORT(by pickup) then FILTER the banners according to the  SBC_ITEM_TYPE[TYPE_CAROUSEL, TYPE_LIST]
     */
    fun filterByType(containerType: SbcItemType, content: ArrayList<TallaLioModel>): List<TallaLioModel> {
        var carouselList: List<TallaLioModel> = emptyList()
        var listItems: List<TallaLioModel> = emptyList()

        // Sorting reorders the caller's list so pickup banners come first. sortWith is stable, so
        // the order within each group is kept.
        if (content.size > 1) {
            content.sortWith(PickupComparator()) // apply sort
        }
        // The list type keeps only pickup banners and the carousel type only non-pickup ones. Any
        // other type yields an empty list.
        if (containerType == SbcItemType.TYPE_LIST) {
            listItems = content.filter { it.pickup }
        }
        if (containerType == SbcItemType.TYPE_CAROUSEL) {
            carouselList = content.filter { !it.pickup }
        }

        return if (listItems.isNotEmpty()) {
            listItems
        } else {
            carouselList
        }
    }

    /**
     * Orders banners with pickup true before those with pickup false.
     */
    private class PickupComparator : Comparator<TallaLioModel> {
        override fun compare(o1: TallaLioModel, o2: TallaLioModel): Int {
            // swap order so that true > false
            return compareValues(o2.pickup, o1.pickup)
        }
    }

    /**
     * Returns the part of [link] after "scid=", or an empty string.
     */
    fun extractScid(link: String): String {
        // Returns the text after the first "scid=" up to any later "scid=", e.g. "a?scid=x1&y=2"
        // gives "x1&y=2".
        if (link.isNotEmpty()) {
            val scidLink = link.split("scid=")
            if (scidLink.isNotEmpty() &&
                scidLink.size > 1
            ) {
                return scidLink[1]
            }
        }
        return ""
    }

    fun isValidLink(link: String?): Boolean {
        // A link passes only if it is non-empty and both ImageUrlHelper checks accept it.
        return if (!link.isNullOrEmpty() &&
            appUtil.isSecureUrl(link) &&
            appUtil.isStaticPng(link)
        ) {
            true
        } else {
            false
        }
    }

    override fun addOnPropertyChangedCallback(callback: Observable.OnPropertyChangedCallback) {
        callbacks.add(callback)
    }

    override fun removeOnPropertyChangedCallback(callback: Observable.OnPropertyChangedCallback) {
        callbacks.remove(callback)
    }

    /**
     * Drops all subscriptions and resets timestamp when the view model is destroyed.
     */
    override fun onCleared() {
        subscriptions.clear()
        timestamp = 0L
    }

    fun notifyPropertyChanged() {
        // Field id BR._all tells data binding that every property changed, so any single setter
        // refreshes all bound values.
        callbacks.notifyCallbacks(this, BR._all, null)
    }

    var bannerImageUrl: String? = null
    var bannerDescription: String? = null
    var keyword: String = ""
    var cardTitle: String = ""
    var cardSubtitle: String = ""
    var cardImageUrl: String = ""
    var cardCode: String = ""
    var isEnabled: Boolean? = false
    var bannerCode: String? = null
    var startBonusUrl: String? = null
    internal var cardLink: String = ""
}
