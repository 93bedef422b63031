/*
 * Loads the card's point info for the screen, choosing between a one-minute in-memory cache, a
 * token refresh and a direct card request. handleAccessToken is the entry point. A cache hit
 * republishes cachedCardInfo to cardInfoLiveData. An old access token starts an exchange-token
 * request whose AccessTokenObserver hands the new token to the injected TokenListener. A current
 * token goes straight to fetchCardInfo. Progress and failures flow through the state StateFlow,
 * while the card itself goes to cardInfoLiveData. Requests run on baseSchedulerProvider threads,
 * deliver on its ui scheduler and are held in disposables until onCleared.
 */
package velrizo.card

import jp.co.valvilio.cytevan.android.BR
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import accesstoken2.AccessTokenApi
import android.content.SharedPreferences
import androidx.databinding.Observable
import androidx.databinding.PropertyChangeRegistry
import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.MutableLiveData
import app.di2.AppServices
import app.logging.LogErrorType
import app.util.TokenListener
import datetime.DateHelper
import home.push.ErrorMessagePoster
import pelribex.PelriBexApi
import java.util.Date
import jp.co.valvilio.cytevan.android.common.Constant
import jp.co.valvilio.cytevan.android.model.pelribex.PelriBexInfoModel
import jp.co.valvilio.cytevan.android.model.pelribex.PelriBexVisibilityStateEnums
import jp.co.valvilio.cytevan.android.model.token.AccessTokenDataModel
import repository.IchibaCardRepository
import pointstate.PointInfoState
import io.reactivex.observers.DisposableSingleObserver
import cache.AccessTokenCacheSource
import scheduler.BaseSchedulerProvider
import io.reactivex.disposables.CompositeDisposable

/**
 * baseSchedulerProvider defaults to an AccessTokenCacheSource, so that type supplies the io,
 * computation and ui schedulers used below unless another provider is passed.
 */
internal class PelriBexViewModel constructor(
    internal val appComponent: AppServices,
    private val accessTokenApi: AccessTokenApi,
    internal val accessTokenObserver: TokenListener,
    private val velrizoApiService: IchibaCardRepository,
    val errorState: VelrizoErrorStateModel,
    private val baseSchedulerProvider: BaseSchedulerProvider = AccessTokenCacheSource(),
    private val callbacks: PropertyChangeRegistry = PropertyChangeRegistry(),
    val dateService: DateHelper = DateHelper()
) : ViewModel(), Observable {
    /**
     * Holds the wall-clock millis of the last successful card fetch and is reset to 0 in
     * onCleared. handleAccessToken takes its lastFetch from its caller rather than reading this
     * field.
     */
    var lastFetchTime = 0L
    var hasLoadedCard = false
    private val disposables: CompositeDisposable = CompositeDisposable()
    internal val state: MutableStateFlow<PointInfoState> = MutableStateFlow(PointInfoState.Initial)
    internal val readOnlyState: StateFlow<PointInfoState> = state
    var isInitialLoad = true
    internal val cardInfoLiveData = MutableLiveData<PelriBexInfoModel>()

    internal val cardVisibility = MutableLiveData<Boolean>()
    internal val visibility: LiveData<Boolean> get() = cardVisibility
    /**
     * Copied from the last fetched card. It stays 0 until a fetch succeeds and becomes null if the
     * response has no data or no superPoint.
     */
    internal var superPoint: Long? = 0

    override fun addOnPropertyChangedCallback(callback: Observable.OnPropertyChangedCallback) {
        callbacks.add(callback)
    }

    override fun removeOnPropertyChangedCallback(callback: Observable.OnPropertyChangedCallback) {
        callbacks.remove(callback)
    }

    /**
     * Disposing cancels any request still in flight, so its observer can no longer write state or
     * LiveData after the view model is gone.
     */
    override fun onCleared() {
        disposables.dispose()
        lastFetchTime = 0L
        cachedCardInfo = null
    }

    companion object {
        /**
         * Lives in the companion, so every instance of this view model shares one cached card, and
         * clearing any instance empties it for all of them.
         */
        private var cachedCardInfo: PelriBexInfoModel? = null
    }

    internal fun isVisible(pelriBexPermanentlyVisibleEnums: PelriBexVisibilityStateEnums?): Boolean {
        return pelriBexPermanentlyVisibleEnums == PelriBexVisibilityStateEnums.VISIBLE
    }

    internal fun handleAccessToken(
        pref: SharedPreferences,
        lastFetch: Long,
        accessTokenDataModel: AccessTokenDataModel
    ) {
        // A fetch less than a minute old is served from cachedCardInfo with no network call, after
        // the error flags are cleared. The published value can be null if no fetch has succeeded
        // or onCleared emptied the cache.
        val isCacheStillValid = !dateService.isOverOneMinute(lastFetch, dateService.getCurrentMillis())
        if (isCacheStillValid) {
            errorState.reset()
            cardInfoLiveData.setValue(cachedCardInfo)
            return
        }

        // Token age is measured from accessTokenSaveTime, not from lastFetch, so card freshness
        // and token freshness are judged separately.
        val isOldAccessToken = dateService.isOverThirtyMinutes(
            accessTokenDataModel.accessTokenSaveTime,
            dateService.getCurrentMillis()
        )

        if (isOldAccessToken) {
            // A missing key yields the empty default, so an absent token and a stored empty string
            // both take the error branch.
            val exchangeToken: String? =
                pref.getString("user_exchange_token", "")
            if (!exchangeToken.isNullOrEmpty()) {
                state.value = PointInfoState.Loading
                val accessTokenObserver = AccessTokenObserver(this)
                // retry(2L) resubscribes up to twice, so one call can make three token requests
                // before AccessTokenObserver.onError logs the failure and sets ErrorState.
                accessTokenApi
                    .fetchAccessToken(AccessTokenApi.accessTokenUrl, exchangeToken)
                    .retry(2L)
                    .subscribeOn(baseSchedulerProvider.io())
                    .observeOn(baseSchedulerProvider.ui())
                    .subscribe(accessTokenObserver)
                // Registering the observer lets onCleared cancel a pending token request.
                disposables.add(accessTokenObserver)
            } else {
                appComponent.logService?.logRequestError(
                    Exception("exchange token not found"),
                    LogErrorType.UnexpectedError,
                    "exchange token not found",
                    ""
                )
                // No request is made here. The only visible result is the error that
                // ErrorMessagePoster puts on state.
                ErrorMessagePoster.post("Exchange token is empty or null", state)
            }
        } else {
            val accessToken = accessTokenDataModel.accessToken
            // A current but empty token also ends in an error rather than a request.
            if (accessToken.isNotEmpty()) {
                fetchCardInfo(accessToken)
            } else {
                ErrorMessagePoster.post("Access token is empty or null", state)
                appComponent.logService?.logRequestError(
                    Exception("decrypted access token not found"),
                    LogErrorType.UnexpectedError,
                    "decrypted access token not found",
                    ""
                )
            }
        }
    }

    /**
     * On success, caches the card and marks the state PointInfoReady; on failure, logs it and sets
     * ErrorState.
     */
    internal fun fetchCardInfo(accessToken: String) {
        val cardInfoObserver = object : DisposableSingleObserver<PelriBexInfoModel>() {
            override fun onError(e: Throwable) {
                appComponent.logService?.logRequestError(
                    Exception(e),
                    LogErrorType.BackendApiError,
                    e.message,
                    ""
                )
                state.value = PointInfoState.ErrorState(e.message ?: "")
            }

            override fun onSuccess(cardInfoModel: PelriBexInfoModel) {
                // The cache is written before the LiveData, so a later cache hit republishes this
                // same object.
                cachedCardInfo = cardInfoModel
                hasLoadedCard = true
                cardInfoLiveData.setValue(cachedCardInfo)
                superPoint = cardInfoModel.data?.superPoint
                // This stamps Date().time, whereas the freshness check in handleAccessToken
                // compares against dateService.getCurrentMillis().
                lastFetchTime = Date().time
                state.value = PointInfoState.PointInfoReady
            }
        }
        val api = velrizoApiService.api
        // This uses the computation scheduler rather than io. With retry(2L), a failure surfaces
        // only after three attempts.
        api.fetchPelriBex(accessToken)
            .retry(2L)
            .subscribeOn(baseSchedulerProvider.computation())
            .observeOn(baseSchedulerProvider.ui())
            .subscribe(cardInfoObserver)
        disposables.add(cardInfoObserver)
    }

    var isPandaTheme: Boolean = false
        private set

    fun notifyChange() {
        // BR._all tells data binding that every bindable property may have changed, so bound views
        // re-read all of them, isPandaTheme included.
        callbacks.notifyCallbacks(this, BR._all, null)
    }

    internal fun setAppTheme(appThemeValue: Int) {
        val appTheme = Constant.AppTheme.fromValue(appThemeValue)
        // Only the PANDA theme sets the flag. notifyChange runs even when the value did not
        // change.
        isPandaTheme = appTheme == Constant.AppTheme.PANDA
        notifyChange()
    }
}
