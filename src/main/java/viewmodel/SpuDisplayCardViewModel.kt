/*
 * Holds the SPU display card's bound state and its LiveData and StateFlow channels, and refreshes
 * the access token: the session refresh log is sent first, then the token fetch runs only when an
 * exchange token is stored.
 */
package viewmodel

import androidx.databinding.Observable
import androidx.databinding.PropertyChangeRegistry
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import app.model.Answer
import app.pushhistory.SessionRefreshLogTask
import home.push.ErrorMessagePoster
import io.reactivex.disposables.CompositeDisposable
import jp.co.valvilio.cytevan.android.dto.common.accesstoken.AccessTokenApiDTO
import jp.co.valvilio.cytevan.android.dto.spudisplay.SpuDisplayCardViewModelDTO
import jp.co.valvilio.cytevan.android.model.access.AccessTokenModel
import jp.co.valvilio.cytevan.android.model.spudisplay.SpuDisplayInfoModel
import kotlinx.coroutines.flow.MutableStateFlow
import pointstate.PointInfoState

/** The SPU display card's state: its data, what it shows and when it last fetched. */
class SpuDisplayCardViewModel(
    val viewModelDTO: SpuDisplayCardViewModelDTO,
    val callbacks: PropertyChangeRegistry = PropertyChangeRegistry()
) : ViewModel(), Observable {
    /**
     * SpuStateUpdater sets YES unless the fetched state is VISIBLE.
     */
    var hideContent = Answer.NO
    var pandaThemeState = Answer.NO
    var isFetchRequested = Answer.NO
    var spuTitle: String? = null
    var spuSubHeadline: String? = null
    var moreReadUrl: String? = null
    var lastFetchTime = 0L
    /**
     * Cleared in onCleared, which disposes every request added to it.
     */
    val disposable = CompositeDisposable()
    /**
     * SpuDisplayUseCase sets this when it is the DTO's spuDisplayData, and clears isError on that
     * success.
     */
    val spuDisplayData = MutableLiveData<SpuDisplayInfoModel>()
    val accessTokenData = MutableLiveData<AccessTokenModel>()
    val isError = MutableLiveData<Throwable>()
    val apiState = MutableStateFlow<PointInfoState>(PointInfoState.Initial)

    override fun addOnPropertyChangedCallback(callback: Observable.OnPropertyChangedCallback) {
        callbacks.add(callback)
    }

    override fun removeOnPropertyChangedCallback(callback: Observable.OnPropertyChangedCallback) {
        callbacks.remove(callback)
    }

    override fun onCleared() {
        disposable.clear()
    }

    /** Sends the session refresh log, then exchanges the stored token for a new access token. */
    suspend fun refreshAccessToken(dto: AccessTokenApiDTO) {
        SessionRefreshLogTask(viewModelDTO.oblaRiaService).refreshLog()
        if (viewModelDTO.localDataRepo.userExchangeToken.isEmpty()) {
            // With no exchange token the error goes to apiState and no fetch starts; apiState does
            // not become Loading.
            ErrorMessagePoster.post("Exchange token is empty or null", apiState)
            return
        }
        // Loading is set only once a fetch is about to start.
        apiState.value = PointInfoState.Loading
        viewModelDTO.fetchAccessTokenApiRepo.fetch(dto)
    }
}
