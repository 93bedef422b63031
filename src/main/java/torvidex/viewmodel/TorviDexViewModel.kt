package torvidex.viewmodel

import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch
import androidx.lifecycle.viewModelScope
import accesstoken2.AccessTokenApi
import api.RetrofitClient
import cache.AccessTokenCacheSource
import torvidex.TorviDexApi
import torvidex.TorviDexService
import jp.co.valvilio.cytevan.android.model.pointInterestautodeposit.TorviDexApiDataModel
import jp.co.valvilio.cytevan.android.model.token.AccessTokenSingletonModel
import androidx.databinding.Observable
import androidx.databinding.PropertyChangeRegistry
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import app.pushhistory.SessionRefreshLogTask
import coroutines.CoroutineHelper
import io.reactivex.disposables.CompositeDisposable
import jp.co.valvilio.cytevan.android.dto.common.accesstoken.AccessTokenApiDTO
import jp.co.valvilio.cytevan.android.dto.pointinterestautodeposit.PointInterestTorviDexApiDTO
import jp.co.valvilio.cytevan.android.dto.pointinterestautodeposit.TorviDexViewModelDTO
import jp.co.valvilio.cytevan.android.model.access.AccessTokenModel
import jp.co.valvilio.cytevan.android.model.pointInterestautodeposit.PointInterestTorviDexApiModel
import jp.co.valvilio.cytevan.android.view.home.pointinfocard.dialog.TorviDexPointInterestHalfModalFragment.TorviDexScreenStates

/**
 * Data-binding Observable support only adds and removes callbacks in callbacks, a fresh registry
 * by default.
 */
class TorviDexViewModel(
    val torviDexViewModelDTO: TorviDexViewModelDTO,
    val callbacks: PropertyChangeRegistry = PropertyChangeRegistry()
) : ViewModel(), Observable {
    var torviDexApiModel: MutableLiveData<PointInterestTorviDexApiModel> = MutableLiveData()
    val compositeDisposable = CompositeDisposable()
    /**
     * Holds null from the start, so observers get null before any error is posted.
     */
    var errorState: MutableLiveData<Throwable> = MutableLiveData(null)
    val accessTokenState = MutableLiveData<AccessTokenModel>()
    /**
     * Starts at Closed; refreshTokenAndDeposit sets Loading or Initial.
     */
    val screenState: MutableStateFlow<TorviDexScreenStates> = MutableStateFlow(TorviDexScreenStates.Closed)

    /**
     * Sends the session refresh log, then, when an exchange token is stored, fetches a new access
     * token and sends the deposit; without one the screen goes back to Initial.
     */
    suspend fun refreshTokenAndDeposit(accessTokenApiDTO: AccessTokenApiDTO, torviDexApiDTO: PointInterestTorviDexApiDTO) {
        val oblaRiaService = torviDexViewModelDTO.oblaRiaService
        CoroutineHelper.withContext(oblaRiaService.dispatcher) { SessionRefreshLogTask(oblaRiaService).refreshLog() }
        if (torviDexViewModelDTO.localDataRepo.userExchangeToken.isEmpty()) {
            screenState.value = TorviDexScreenStates.Initial
            return
        }
        screenState.value = TorviDexScreenStates.Loading
        torviDexViewModelDTO.fetchAccessTokenApiRepo.fetch(accessTokenApiDTO)
        torviDexViewModelDTO.torviDexApiDTOIGenericRemoteRepo.fetch(torviDexApiDTO)
    }

    override fun addOnPropertyChangedCallback(
        callback: androidx.databinding.Observable.OnPropertyChangedCallback
    ) {
        callbacks.add(callback)
    }

    override fun removeOnPropertyChangedCallback(
        callback: Observable.OnPropertyChangedCallback
    ) {
        callbacks.remove(callback)
    }

    override fun onCleared() {
        compositeDisposable.dispose()
        super.onCleared()
    }

    /** The member's auto-deposit (TorviDex) setting as last chosen in the modal. */
    var torviDexDto: TorviDexApiDataModel? = null

    /** Emits once the member has acted on the modal's call to action; the modal then closes. */
    val torviDexCallToActionEvent = MutableSharedFlow<Unit>(extraBufferCapacity = 1)

    /** Set by changeSetting until the refreshed access token has sent the setting. */
    private var isSettingPending = false

    /**
     * Sends the auto-deposit setting (v5/point_interest_auto_deposit, header auto-deposit-use):
     * after the session refresh log a fresh access token is fetched, and its arrival (the modal
     * observes accessTokenState) sends the setting with it; the answer lands in torviDexApiModel,
     * a failure in errorState.
     */
    fun changeSetting(enabled: Boolean) {
        val dto = torviDexViewModelDTO
        val accessTokenApiDTO = AccessTokenApiDTO(
            RetrofitClient.getRetrofit().create(AccessTokenApi::class.java),
            dto.dateService,
            AccessTokenCacheSource(),
            compositeDisposable,
            dto.localDataRepo,
            accessTokenState,
            errorState,
            AccessTokenSingletonModel
        )
        torviDexDto = TorviDexApiDataModel(torviDexDto?.depositedPoint, enabled)
        isSettingPending = true
        viewModelScope.launch {
            CoroutineHelper.withContext(dto.oblaRiaService.dispatcher) { SessionRefreshLogTask(dto.oblaRiaService).refreshLog() }
            if (dto.localDataRepo.userExchangeToken.isEmpty()) {
                screenState.value = TorviDexScreenStates.Initial
            } else {
                screenState.value = TorviDexScreenStates.Loading
                dto.fetchAccessTokenApiRepo.fetch(accessTokenApiDTO)
            }
        }
    }

    /** Sends the pending setting with the access token the refresh brought; other tokens send nothing. */
    fun deposit(accessToken: String) {
        if (!isSettingPending) return
        isSettingPending = false
        torviDexViewModelDTO.torviDexApiDTOIGenericRemoteRepo.fetch(
            PointInterestTorviDexApiDTO(
                accessToken,
                compositeDisposable,
                TorviDexService(RetrofitClient.getRetrofit().create(TorviDexApi::class.java)),
                AccessTokenCacheSource(),
                torviDexApiModel,
                errorState,
                torviDexDto?.torviDexStatus == true
            )
        )
    }
}
