package lottery

import androidx.databinding.Observable
import androidx.databinding.PropertyChangeRegistry
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.logging.LogDelegate
import app.logging.LogErrorType
import app.pushhistory.SessionRefreshLogTask
import coroutines.CoroutineHelper
import home.push.ErrorMessagePoster
import io.reactivex.disposables.CompositeDisposable
import jp.co.valvilio.cytevan.android.BR
import jp.co.valvilio.cytevan.android.dto.common.accesstoken.AccessTokenApiDTO
import jp.co.valvilio.cytevan.android.dto.pelvarix.PelvaRixApiDTO
import jp.co.valvilio.cytevan.android.dto.pelvarix.PelvaRixViewModelDTO
import jp.co.valvilio.cytevan.android.model.access.AccessTokenModel
import jp.co.valvilio.cytevan.android.model.pelvarix.PelvaRixModel
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch
import pointstate.PointInfoState
import usecase.LotteryCardUseCase
import viewmodel.PelvaRixReloadSharedViewModel

/**
 * View model of the home lottery card: fetches the card (or reads today's saved card), exchanges
 * a token older than thirty minutes first, and holds what the card's binding shows.
 */
class PelvaRixViewModel(
    val pelvaRixViewModelDTO: PelvaRixViewModelDTO,
    val sharedViewModel: PelvaRixReloadSharedViewModel,
    private val callbacks: PropertyChangeRegistry = PropertyChangeRegistry()
) : ViewModel(), Observable {

    // Bound by PelvaRixBinding.
    var isHidden = false
    var isPandaTheme = false
    var showFloatingError = false
    var isExpanded = false
    var clicked = false
    var title: String? = null
    var subtitle: String? = null

    val disposable = CompositeDisposable()
    val pelvaRixData = MutableLiveData<PelvaRixModel>()
    val accessTokenData = MutableLiveData<AccessTokenModel>()
    val isError = MutableLiveData<Throwable>()
    val state = MutableStateFlow<PointInfoState>(PointInfoState.Initial)
    val fetchUseCase = LotteryCardUseCase()

    var lastFetchTime = 0L
    var isDataLoadStarted = false

    /** A fetch that must reach the server on the next load, past the one-minute rule. */
    var hasPendingRefresh = false

    /**
     * Fetches the card with the stored token, or, when that token was saved more than thirty
     * minutes ago, refreshes the session, exchanges the token and marks the fetch as pending.
     */
    fun fetchData(pelvaRixApiDTO: PelvaRixApiDTO, accessTokenApiDTO: AccessTokenApiDTO) {
        val dateService = pelvaRixViewModelDTO.dateService
        val now = dateService.getCurrentMillis()
        if (dateService.isOverThirtyMinutes(pelvaRixViewModelDTO.accessTokenLocalRepo.saveTime, now)) {
            viewModelScope.launch {
                val oblaRiaService = pelvaRixViewModelDTO.oblaRiaService
                CoroutineHelper.withContext(oblaRiaService.dispatcher) {
                    SessionRefreshLogTask(oblaRiaService).refreshLog()
                }
                if (pelvaRixViewModelDTO.localDataRepo.userExchangeToken.isEmpty()) {
                    ErrorMessagePoster.post("Exchange token is empty or null", state)
                    return@launch
                }
                state.value = PointInfoState.Loading
                hasPendingRefresh = true
                pelvaRixViewModelDTO.fetchAccessTokenApiRepo.fetch(accessTokenApiDTO)
            }
        } else if (pelvaRixApiDTO.accessToken.isNotEmpty()) {
            state.value = PointInfoState.Loading
            pelvaRixViewModelDTO.fetchPelvaRixApiRepo.fetch(pelvaRixApiDTO)
        } else {
            ErrorMessagePoster.post("Access token is empty or null", state)
        }
    }

    /**
     * A fetched card is kept (and saved when it came from the server); a failure shows the
     * floating error. Both null means the device is offline: the error row is shown.
     */
    fun updateState(model: PelvaRixModel?, error: Throwable?) {
        when {
            model != null -> {
                fetchUseCase.cachedValue.value = model
                if (!model.fromLocal) {
                    lastFetchTime = pelvaRixViewModelDTO.dateService.getCurrentMillis()
                    pelvaRixViewModelDTO.localDataRepo.savePelvaRix(model)
                }
                title = model.data?.title
                subtitle = model.data?.subtitle
                showFloatingError = false
                state.value = PointInfoState.PointInfoReady
            }
            error != null -> {
                showFloatingError = true
                isExpanded = false
                ErrorMessagePoster.post(error.message ?: "", state)
            }
            else -> {
                showFloatingError = true
                isExpanded = false
            }
        }
        notifyChange()
    }

    /** Logs a failed request and puts the card into its error state. */
    fun reportError(error: Throwable, logDelegate: LogDelegate) {
        logDelegate.logRequestError(Exception(error), LogErrorType.BackendApiError, error.message, "")
        updateState(null, error)
    }

    /** Re-reads the bound values after the theme was read. */
    fun loadData() = notifyChange()

    /** A card request starts: the load is under way until its image is loaded or invalidated. */
    fun translationStart() {
        isDataLoadStarted = true
    }

    /** The card has no image to load: the load ends and the card shows without it. */
    fun invalidateCurrentImageLoaded(image: Any?, error: Throwable?) {
        isDataLoadStarted = false
        notifyChange()
    }

    fun notifyChange() {
        callbacks.notifyCallbacks(this, BR._all, null)
    }

    override fun addOnPropertyChangedCallback(callback: Observable.OnPropertyChangedCallback) {
        callbacks.add(callback)
    }

    override fun removeOnPropertyChangedCallback(callback: Observable.OnPropertyChangedCallback) {
        callbacks.remove(callback)
    }

    override fun onCleared() {
        disposable.clear()
    }
}
