package quaridex

import androidx.databinding.Observable
import androidx.databinding.PropertyChangeRegistry
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.pushhistory.SessionRefreshLogTask
import coroutines.CoroutineHelper
import home.push.ErrorMessagePoster
import io.reactivex.disposables.CompositeDisposable
import jp.co.valvilio.cytevan.android.BR
import jp.co.valvilio.cytevan.android.dto.common.accesstoken.AccessTokenApiDTO
import jp.co.valvilio.cytevan.android.dto.quaridex.QuariDexApiDTO
import jp.co.valvilio.cytevan.android.dto.quaridex.QuariDexViewModelDTO
import jp.co.valvilio.cytevan.android.model.access.AccessTokenModel
import jp.co.valvilio.cytevan.android.model.quaridex.QuariDexModel
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch
import pointstate.PointInfoState

/**
 * View model of the home good-bye card: fetches the card at most once a minute, exchanging a token
 * saved more than thirty minutes ago first, and holds what the card's binding shows.
 */
class QuariDexViewModel(
    val dto: QuariDexViewModelDTO,
    private val callbacks: PropertyChangeRegistry = PropertyChangeRegistry()
) : ViewModel(), Observable {

    // Bound by CardDividerBinding: title text, subtitle text, the card shown (non-empty), the
    // divider colour, and the error that hides the card.
    @JvmField var lastFetchedDate: String? = null
    @JvmField var cachedToken: String? = null
    @JvmField var currentDate: String? = null
    @JvmField var isLoading = false
    @JvmField var hasError = false

    val disposables = CompositeDisposable()
    val cardLiveData = MutableLiveData<QuariDexModel>()
    val accessTokenLiveData = MutableLiveData<AccessTokenModel>()
    val errorLiveData = MutableLiveData<Throwable>()
    val uiState = MutableStateFlow<PointInfoState>(PointInfoState.Initial)

    /** When the card was last fetched; 0 lets the next fetch through. */
    var timestamp = 0L

    /** Set while an exchanged token is awaited: its arrival starts the card fetch once. */
    var tokenFetchStarted = false
    var isRefreshing = false

    fun getAccessToken(): String = dto.accessTokenLocalRepo.accessToken

    fun setHasErrorInternal(value: Boolean) {
        hasError = value
    }

    /**
     * Fetches the card when more than a minute has passed since the last fetch: with the stored
     * token, or, when that token was saved more than thirty minutes ago, after refreshing the
     * session and fetching a new token (whose arrival fetches the card).
     */
    fun getData(accessTokenDTO: AccessTokenApiDTO, quariDexDTO: QuariDexApiDTO) {
        val now = dto.dateService.getCurrentMillis()
        if (!dto.dateService.isOverOneMinute(timestamp, now)) return
        if (dto.dateService.isOverThirtyMinutes(dto.accessTokenLocalRepo.saveTime, now)) {
            viewModelScope.launch {
                val oblaRiaService = dto.oblaRiaService
                CoroutineHelper.withContext(oblaRiaService.dispatcher) {
                    SessionRefreshLogTask(oblaRiaService).refreshLog()
                }
                if (dto.localDataRepo.userExchangeToken.isEmpty()) {
                    ErrorMessagePoster.post("Exchange token is empty or null", uiState)
                    return@launch
                }
                uiState.value = PointInfoState.Loading
                tokenFetchStarted = true
                dto.fetchAccessTokenApiRepo.fetch(accessTokenDTO)
            }
        } else if (quariDexDTO.accessToken.isNotEmpty()) {
            uiState.value = PointInfoState.Loading
            isRefreshing = true
            dto.fetchGoodByeApiRepo.fetch(quariDexDTO)
        } else {
            ErrorMessagePoster.post("Access token is empty or null", uiState)
        }
    }

    /** Shows a fetched card: its title and message, hidden when the response has no card. */
    fun showCard(model: QuariDexModel?) {
        isRefreshing = false
        timestamp = dto.dateService.getCurrentMillis()
        val data = model?.data
        lastFetchedDate = data?.title
        cachedToken = data?.message
        currentDate = if (data == null) "" else model.requestTime
        hasError = false
        notifyPropertyChanged()
        uiState.value = PointInfoState.PointInfoReady
    }

    /** Records a visit day: the first visit is kept, the last one moves to this day. */
    fun saveDate(date: String) {
        if (dto.localDataRepo.getGoodbyeFirstVisitTime().isEmpty()) {
            dto.localDataRepo.setGoodbyeFirstVisitTime(date)
        }
        dto.localDataRepo.setGoodbyeLastVisitTime(date)
    }

    fun notifyPropertyChanged() {
        callbacks.notifyCallbacks(this, BR._all, null)
    }

    override fun addOnPropertyChangedCallback(callback: Observable.OnPropertyChangedCallback) {
        callbacks.add(callback)
    }

    override fun removeOnPropertyChangedCallback(callback: Observable.OnPropertyChangedCallback) {
        callbacks.remove(callback)
    }

    override fun onCleared() {
        disposables.clear()
    }
}
