package viewmodel

import android.content.SharedPreferences
import androidx.databinding.Observable
import androidx.databinding.PropertyChangeRegistry
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import accesstoken2.AccessTokenApi
import api.CampaignCardApi
import app.di2.AppServices
import app.logging.LogErrorType
import app.util.TokenListener
import datetime.DateHelper
import home.push.ErrorMessagePoster
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers
import jp.co.valvilio.cytevan.android.BR
import jp.co.valvilio.cytevan.android.model.dorvotor.DorvoTorBannerModel
import jp.co.valvilio.cytevan.android.model.dorvotor.DorvoTorInfoModel
import jp.co.valvilio.cytevan.android.model.token.AccessTokenDataModel
import kotlinx.coroutines.flow.MutableStateFlow
import pointstate.PointInfoState

/**
 * View model of the home campaign card: fetches the card at most once a minute, exchanges a token
 * older than thirty minutes first (the new token reaches tokenListener), and publishes the response
 * to errorState (observed by the fragment) and the load result to uiState.
 */
class DorvoTorModel(
    val appComponent: AppServices,
    val campaignCardApi: CampaignCardApi,
    val accessTokenApi: AccessTokenApi,
    val tokenListener: TokenListener,
    private val callbacks: PropertyChangeRegistry = PropertyChangeRegistry()
) : ViewModel(), Observable {

    /** Bound: the panda theme is on. */
    var isPanda = false

    /** Bound: the card shows its error row instead of the banners. */
    var refreshRequired = false

    /** Bound: the banners shown, small ones first. */
    val banners: MutableList<DorvoTorBannerModel> = mutableListOf()

    val clock = DateHelper()
    val disposables = CompositeDisposable()
    val errorState = MutableLiveData<DorvoTorInfoModel>()
    val uiState = MutableStateFlow<PointInfoState>(PointInfoState.Initial)

    /**
     * Loads the card when more than a minute has passed since the last load: with the given token,
     * or, when that token was saved more than thirty minutes ago, after exchanging the stored
     * exchange token for a new one.
     */
    fun loadCampaignCards(sharedPref: SharedPreferences, lastTokenTime: Long, token: AccessTokenDataModel) {
        val now = clock.getCurrentMillis()
        if (!clock.isOverOneMinute(lastTokenTime, now)) return
        DorvoTorModel.lastTokenTime = now
        uiState.value = PointInfoState.Loading
        if (clock.isOverThirtyMinutes(token.accessTokenSaveTime, now)) {
            val exchangeToken = sharedPref.getString("user_exchange_token", "") ?: ""
            if (exchangeToken.isEmpty()) {
                ErrorMessagePoster.post("Exchange token is empty or null", uiState)
                return
            }
            disposables.add(
                accessTokenApi.fetchAccessToken(AccessTokenApi.accessTokenUrl, exchangeToken)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe({ tokenListener.onTokenReceived(it.accessToken) }, { onError(it) })
            )
        } else {
            updateAccessToken(token.accessToken)
        }
    }

    /** Fetches the card with this token; an empty token is an error. */
    fun updateAccessToken(accessToken: String) {
        if (accessToken.isEmpty()) {
            ErrorMessagePoster.post("Access token is empty or null", uiState)
            return
        }
        disposables.add(
            campaignCardApi.fetchCampaignCard(accessToken)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    refreshRequired = false
                    errorState.value = it
                    uiState.value = PointInfoState.PointInfoReady
                }, { onError(it) })
        )
    }

    private fun onError(error: Throwable) {
        appComponent.logService.logRequestError(Exception(error), LogErrorType.BackendApiError, error.message, "")
        refreshRequired = true
        updateViewState()
        ErrorMessagePoster.post(error.message ?: "", uiState)
    }

    /** Re-reads every bound value after the banners changed. */
    fun refresh() = updateViewState()

    fun updateViewState() {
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

    companion object {
        /** When the card was last loaded; 0 lets the next load through. */
        var lastTokenTime = 0L
    }
}
