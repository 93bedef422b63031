package viewmodel

import accesstoken2.AccessTokenApi
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import api.RetrofitClient
import app.pushhistory.SessionRefreshLogTask
import cache.AccessTokenCacheSource
import coroutines.CoroutineHelper
import io.reactivex.disposables.CompositeDisposable
import jp.co.valvilio.cytevan.android.dto.common.accesstoken.AccessTokenApiDTO
import jp.co.valvilio.cytevan.android.dto.pointinterestautodeposit.TorviDexViewModelDTO
import jp.co.valvilio.cytevan.android.model.access.AccessTokenModel
import jp.co.valvilio.cytevan.android.model.pointInterestautodeposit.PointInterestTorviDexApiModel
import jp.co.valvilio.cytevan.android.model.token.AccessTokenSingletonModel
import jp.co.valvilio.cytevan.android.view.home.pointinfocard.dialog.TorviDexNeverUsedHalfModalFragment.TorviDexNeverUsedScreenStates
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch
import torvidex.TorviDexRequestFactory

/** The state of the half modal that offers auto-deposit (TorviDex) to a member who never used it. */
class TorviDexViewModel(
    val torviDexViewModelDTO: TorviDexViewModelDTO,
    private val requestFactory: TorviDexRequestFactory
) : ViewModel() {
    /** The deposit's answer. */
    var depositLiveData: MutableLiveData<PointInterestTorviDexApiModel> = MutableLiveData()
    /** The deposit's or token fetch's failure. */
    var screenLiveData: MutableLiveData<Throwable> = MutableLiveData(null)
    val accessTokenState = MutableLiveData<AccessTokenModel>()
    /** Pending between openings; the modal moves it to Displayed when it shows. */
    val screenState = MutableStateFlow<TorviDexNeverUsedScreenStates>(TorviDexNeverUsedScreenStates.Pending)
    val torviDexManager = TorviDexManager()

    fun updateScreenState(state: TorviDexNeverUsedScreenStates) {
        screenState.value = state
    }

    override fun onCleared() {
        torviDexManager.onModalClosed()
        super.onCleared()
    }

    /** The English thumbnail replaces the default one when the app runs in English. */
    fun shouldShowAlternateThumbnail(): Boolean = torviDexViewModelDTO.localDataRepo.appLanguageSetting == "en"

    inner class TorviDexManager {
        private val disposables = CompositeDisposable()

        /**
         * Turns auto-deposit on: sends the session refresh log, then, when an exchange token is
         * stored, fetches a new access token and sends the deposit request with the stored one.
         */
        fun requestDeposit() {
            val dto = torviDexViewModelDTO
            val accessTokenApiDTO = AccessTokenApiDTO(
                RetrofitClient.getRetrofit().create(AccessTokenApi::class.java),
                dto.dateService,
                AccessTokenCacheSource(),
                disposables,
                dto.localDataRepo,
                accessTokenState,
                screenLiveData,
                AccessTokenSingletonModel
            )
            val request = requestFactory.buildTorviDexRequest(
                disposables,
                depositLiveData,
                screenLiveData,
                AccessTokenSingletonModel.tokenInfo.accessToken,
                true
            )
            viewModelScope.launch {
                val oblaRiaService = dto.oblaRiaService
                CoroutineHelper.withContext(oblaRiaService.dispatcher) { SessionRefreshLogTask(oblaRiaService).refreshLog() }
                if (dto.localDataRepo.userExchangeToken.isEmpty()) {
                    updateScreenState(TorviDexNeverUsedScreenStates.Displayed)
                    return@launch
                }
                dto.fetchAccessTokenApiRepo.fetch(accessTokenApiDTO)
                dto.torviDexApiDTOIGenericRemoteRepo.fetch(request)
            }
        }

        /** Drops the requests still under way. */
        fun onModalClosed() {
            disposables.clear()
        }

        /** The modal's screen states, which choose the section it shows. */
        fun depositEvents(): Flow<TorviDexNeverUsedScreenStates> = screenState
    }
}
