/*
 * View model for a card whose loading state is exposed as a StateFlow and whose plain fields are
 * read through data binding. sendApiCall throttles requests and chooses between exchanging an old
 * token and fetching the card. Image load results are recorded by updateImageStatus into
 * imagesLoadedModel, which callers must set first. Once four results have arrived,
 * checkImagesLoaded either moves the state to ready or reports an error. The plain fields send no
 * change events of their own; notifyChange tells bound views to read everything again through the
 * PropertyChangeRegistry.
 */
package viewmodel2

import jp.co.valvilio.cytevan.android.BR
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import androidx.databinding.Observable
import androidx.databinding.PropertyChangeRegistry
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.launch
import jp.co.valvilio.cytevan.android.dto.common.accesstoken.AccessTokenApiDTO
import jp.co.valvilio.cytevan.android.dto.garvevia.GarveViaCardApiDTO
import io.reactivex.disposables.CompositeDisposable
import app.logging.LogDelegate
import app.logging.LogErrorType
import pointstate.PointInfoState
import app.util.ImageUrlHelper
import home.push.ErrorMessagePoster
import jp.co.valvilio.cytevan.android.dto.garvevia.GarveViaCardViewModelDTO
import jp.co.valvilio.cytevan.android.model.access.AccessTokenModel
import jp.co.valvilio.cytevan.android.model.garvevia.GarveViaImageLoadedStatus
import jp.co.valvilio.cytevan.android.model.garvevia.GarveViaImageType
import jp.co.valvilio.cytevan.android.model.garvevia.GarveViaImagesLoadedModel
import jp.co.valvilio.cytevan.android.model.garvevia.GarveViaModel

class GarveViaCardViewModel @JvmOverloads constructor(
    val garveViaCardViewModelDTO: GarveViaCardViewModelDTO,
    private val callbacks: PropertyChangeRegistry = PropertyChangeRegistry()
) : ViewModel(), Observable {

    /**
     * Disposed in onCleared. With RxJava, anything added after that is disposed at once.
     */
    internal val disposables = CompositeDisposable()

    /**
     * Internal so that the token step and ErrorMessagePoster can write to it. Views read the
     * uiState view of the same flow.
     */
    internal val mutableUiState: MutableStateFlow<PointInfoState> =
        MutableStateFlow(PointInfoState.Initial)

    /**
     * While this is null, updateImageStatus drops results and checkImagesLoaded does nothing.
     */
    var imagesLoadedModel: GarveViaImagesLoadedModel? = null

    /**
     * Set true when a card fetch starts; nothing in this class sets it back.
     */
    var isRefreshing: Boolean = false

    internal val accessTokenLiveData = MutableLiveData<AccessTokenModel>()
    internal val errorLiveData = MutableLiveData<Throwable>(null)
    internal val garveViaLiveData = MutableLiveData<GarveViaModel?>()
    val uiState: StateFlow<PointInfoState> get() = mutableUiState

    /**
     * Set only when the card reaches PointInfoReady, and read by sendApiCall's one-minute check. A
     * failed load leaves it unchanged, so a retry is not held back.
     */
    var timestamp: Long = 0L
    var cardId: String? = null
    var title: String? = null
    var subtitle: String? = null
    var imageUrl: String? = null
    var linkUrl: String? = null
    var label: String? = null
    var description: String? = null
    var category: String? = null
    var pastArticleLinkText: String? = null
    var isEnabled: Boolean = true

    /**
     * Set by checkImagesLoaded and never cleared here, so a failure stays marked across later
     * loads.
     */
    var headerImageFailed = false
    var latestArticleFailed = false
    var upComingArticleFailed = false
    var pastArticleFailed = false

    var isLoading: Boolean = false

    var isError: Boolean = false

    var isEmpty: Boolean = false

    var isHeaderVisible: Boolean = true

    var isContentVisible: Boolean = true

    /** Panda theme: the card's rounded font, title icon and divider colour. */
    var isPandaTheme: Boolean = false

    /** The previous article's caption and image open its link: set when that article has one. */
    var isExpiryClickable: Boolean = false

    /** The previous-article list link shows: set when that link has a URL. */
    var isPointsEnabled: Boolean = false

    override fun onCleared() {
        // Stops any Rx subscriptions still held when the view model is destroyed.
        disposables.dispose()
    }

    /** Property id 0: every bound property is read again. */
    fun notifyChange() {
        callbacks.notifyCallbacks(this, BR._all, null)
    }

    /**
     * Loads the card: nothing is requested within a minute of the last load; a token saved over
     * thirty minutes ago is exchanged first; otherwise the card is fetched with the saved token,
     * and an empty token ends in the error state.
     */
    fun sendApiCall(garveViaCardApiDto: GarveViaCardApiDTO, accessTokenApiDto: AccessTokenApiDTO) {
        // The checks run in order: throttle, then token age, then token presence. A stale token
        // therefore leads to an exchange, even when the DTO carries a token.
        val dateService = garveViaCardViewModelDTO.dateService
        val now = dateService.getCurrentMillis()
        if (!dateService.isOverOneMinute(timestamp, now)) {
            return
        }
        if (dateService.isOverThirtyMinutes(garveViaCardViewModelDTO.accessTokenLocalRepo.saveTime, now)) {
            // Runs in viewModelScope, so the exchange is cancelled if the view model is cleared
            // first.
            viewModelScope.launch {
                FetchAccessTokenCoroutine(this@GarveViaCardViewModel, accessTokenApiDto).run()
            }
        } else if (garveViaCardApiDto.accessToken.isNotEmpty()) {
            // Loading is set before the fetch; the fetch result does not come back through this
            // method.
            mutableUiState.value = PointInfoState.Loading
            isRefreshing = true
            garveViaCardViewModelDTO.fetchGarveViaCardApiRepo.fetch(garveViaCardApiDto)
        } else {
            ErrorMessagePoster.post("Access token is empty or null", mutableUiState)
        }
    }

    /** Offline: the card content is shown (with its error texts) instead of the placeholder. */
    fun showContent() {
        isLoading = true
        // isLoading is a plain field, so bound views only see the change after this full refresh.
        notifyChange()
    }

    fun handleNetWorkError(throwable: Throwable?, logDelegate: LogDelegate?) {
        // Network errors share the same path as other errors: logged if there is a throwable, then
        // the state moves to an error.
        handleError(throwable, logDelegate)
    }

    fun checkImagesLoaded() {
        // Wait until all four images have reported a load result
        if (imagesLoadedModel?.loadCount == 4) {
            // The card counts as failed only when the header and latest images failed, plus at
            // least one of the upcoming or past images. For example, header FAIL, latest FAIL,
            // upcoming OK and past FAIL give true. Header FAIL with latest OK gives false.
            val allImagesFailed = (imagesLoadedModel?.let { model ->
                model.headerImageStatus == GarveViaImageLoadedStatus.LOAD_FAIL &&
                        model.latestArticleImageStatus == GarveViaImageLoadedStatus.LOAD_FAIL &&
                        (model.upComingArticleImageStatus == GarveViaImageLoadedStatus.LOAD_FAIL ||
                                model.pastArticleImageStatus == GarveViaImageLoadedStatus.LOAD_FAIL)
            } ?: false)
            if (allImagesFailed) {
                // With no throwable, nothing is logged and only ErrorMessagePoster updates the
                // state.
                handleError(null, null)
            } else {
                if (imagesLoadedModel?.headerImageStatus == GarveViaImageLoadedStatus.LOAD_FAIL) {
                    headerImageFailed = true
                }
                if (imagesLoadedModel?.latestArticleImageStatus == GarveViaImageLoadedStatus.LOAD_FAIL) {
                    latestArticleFailed = true
                }
                if (imagesLoadedModel?.upComingArticleImageStatus == GarveViaImageLoadedStatus.LOAD_FAIL) {
                    upComingArticleFailed = true
                }
                if (imagesLoadedModel?.pastArticleImageStatus == GarveViaImageLoadedStatus.LOAD_FAIL) {
                    pastArticleFailed = true
                }
                // Upcoming and past article images are treated as failed together
                if (upComingArticleFailed && !pastArticleFailed) {
                    pastArticleFailed = true
                }
                if (pastArticleFailed && !upComingArticleFailed) {
                    upComingArticleFailed = true
                }
                // Recording the time here starts the one-minute window in sendApiCall only after a
                // load that succeeded.
                timestamp = garveViaCardViewModelDTO.dateService.getCurrentMillis()
                mutableUiState.value = PointInfoState.PointInfoReady
            }
        }
    }

    fun updateImageStatus(type: GarveViaImageType, loadResult: GarveViaImageLoadedStatus) {
        // Every call adds one to loadCount, whatever the type or result. A repeated report for the
        // same image therefore counts toward the four, and a fifth report moves past the exact
        // match checkImagesLoaded waits for.
        imagesLoadedModel?.let {
            when (type) {
                GarveViaImageType.HEADLINE_IMAGE -> {
                    it.headerImageStatus = loadResult
                }

                GarveViaImageType.LATEST_IMAGE -> {
                    it.latestArticleImageStatus = loadResult
                }

                GarveViaImageType.UPCOMING_IMAGE -> {
                    it.upComingArticleImageStatus = loadResult
                }

                GarveViaImageType.PAST_IMAGE -> {
                    it.pastArticleImageStatus = loadResult
                }
            }
            it.loadCount++
        }
    }

    /**
     * A null throwable goes to ErrorMessagePoster with an empty message. Otherwise the error is
     * logged as a backend API error when a delegate is given, and the state becomes ErrorState
     * with the throwable's message, or an empty string if it has none.
     */
    fun handleError(throwable: Throwable?, logDelegate: LogDelegate?) {
        if (throwable == null) {
            ErrorMessagePoster.post("", mutableUiState)
        } else {
            logDelegate?.logRequestError(
                Exception(throwable),
                LogErrorType.BackendApiError,
                throwable.message,
                ""
            )
            mutableUiState.value = PointInfoState.ErrorState(throwable.message ?: "")
        }
    }

    fun isFeatureAvailable(featureName: String?, appUtil: ImageUrlHelper): Boolean {
        // Availability is decided only by the helper's isSecureUrl check on the given string.
        return appUtil.isSecureUrl(featureName)
    }

    override fun addOnPropertyChangedCallback(callback: Observable.OnPropertyChangedCallback) {
        // Callbacks added here are the ones notifyChange reaches.
        callbacks.add(callback)
    }

    override fun removeOnPropertyChangedCallback(callback: Observable.OnPropertyChangedCallback) {
        callbacks.remove(callback)
    }
}
