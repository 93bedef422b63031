package viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.pushhistory.SessionRefreshLogTask
import coroutines.CoroutineHelper
import io.reactivex.disposables.CompositeDisposable
import jp.co.valvilio.cytevan.android.dto.common.accesstoken.AccessTokenApiDTO
import jp.co.valvilio.cytevan.android.dto.pointinterestautodeposit.PointInterestTorviDexApiDTO
import jp.co.valvilio.cytevan.android.dto.pointinterestautodeposit.TorviDexViewModelDTO
import jp.co.valvilio.cytevan.android.model.access.AccessTokenModel
import jp.co.valvilio.cytevan.android.model.pointInterestautodeposit.PointInterestTorviDexApiModel
import jp.co.valvilio.cytevan.android.view.home.pointinfocard.dialog.TorviDexAlreadyUsedHalfModalFragment.TorviDexAlreadyUsedScreenStates
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch

/** The state of the half modal that switches auto-deposit (TorviDex) on or off for a member who has used it. */
class TorviDexAlreadyUsedViewModel(val repository: TorviDexViewModelDTO) : ViewModel() {
    /** The switch request's answer. */
    var resultLiveData: MutableLiveData<PointInterestTorviDexApiModel> = MutableLiveData()
    /** The switch request's or token fetch's failure. */
    var errorLiveData: MutableLiveData<Throwable> = MutableLiveData(null)
    val accessTokenLiveData = MutableLiveData<AccessTokenModel>()
    /** The requests under way; cleared when the modal closes. */
    val compositeDisposable = CompositeDisposable()
    private val state = MutableStateFlow<TorviDexAlreadyUsedScreenStates>(TorviDexAlreadyUsedScreenStates.IdleState)

    fun stateFlow(): StateFlow<TorviDexAlreadyUsedScreenStates> = state

    fun updateState(newState: TorviDexAlreadyUsedScreenStates) {
        state.value = newState
    }

    /** The English images replace the default ones when the app runs in English. */
    fun showIcons(): Boolean = repository.localDataRepo.appLanguageSetting == "en"

    /**
     * Sends the session refresh log, then, when an exchange token is stored, fetches a new access
     * token and sends the switch request; without one the outcome is unknown.
     */
    fun fetchAccessTokenAndSendRequest(accessTokenApiDTO: AccessTokenApiDTO, torviDexApiDTO: PointInterestTorviDexApiDTO) {
        viewModelScope.launch {
            val oblaRiaService = repository.oblaRiaService
            CoroutineHelper.withContext(oblaRiaService.dispatcher) { SessionRefreshLogTask(oblaRiaService).refreshLog() }
            if (repository.localDataRepo.userExchangeToken.isEmpty()) {
                updateState(TorviDexAlreadyUsedScreenStates.UnknownState)
                return@launch
            }
            repository.fetchAccessTokenApiRepo.fetch(accessTokenApiDTO)
            repository.torviDexApiDTOIGenericRemoteRepo.fetch(torviDexApiDTO)
        }
    }
}
