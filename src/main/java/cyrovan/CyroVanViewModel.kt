package cyrovan

import androidx.databinding.Observable
import androidx.databinding.PropertyChangeRegistry
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import jp.co.valvilio.cytevan.android.BR
import kotlinx.coroutines.launch
import jp.co.valvilio.cytevan.android.dto.common.accesstoken.AccessTokenApiDTO
import io.reactivex.disposables.CompositeDisposable
import home.push.ErrorMessagePoster
import jp.co.valvilio.cytevan.android.dto.cyrovan.CyroVanViewModelDTO
import jp.co.valvilio.cytevan.android.model.access.AccessTokenModel
import jp.co.valvilio.cytevan.android.model.cyrovan.CyroVanModel
import jp.co.valvilio.cytevan.android.model.cyrovan.bigbanner.CyroVanBigBannerArea
import jp.co.valvilio.cytevan.android.model.cyrovan.bigbanner.CyroVanBigBanners
import jp.co.valvilio.cytevan.android.model.cyrovan.smallbanner.CyroVanSmallBanners
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import app.logging.LogDelegate
import app.logging.LogErrorType
import app.model.Answer
import app.model.VisibilityState
import pointstate.PointInfoState

/**
 * ViewModel that also implements the data-binding Observable interface by delegating to callbacks.
 */
class CyroVanViewModel(
    val viewModelDTO: CyroVanViewModelDTO,
    val callbacks: PropertyChangeRegistry = PropertyChangeRegistry()
) : ViewModel(), Observable {
    var headline: String? = null
    var subheadline: String? = null
    var description: String? = null
    var caption: String? = null
    var label: String? = null
    var timestamp: Long = 0
    var isLoading: Boolean = false

    /**
     * uiState stays writable here, and uiStateSource is a read-only view of the same flow.
     */
    val uiState = MutableStateFlow<PointInfoState>(PointInfoState.Initial)
    val uiStateSource: StateFlow<PointInfoState> = uiState
    var isVisible: Boolean = true

    val compositeDisposable = CompositeDisposable()

    val errorLiveData: MutableLiveData<Throwable> = MutableLiveData(null)
    val modelLiveData: MutableLiveData<CyroVanModel> = MutableLiveData()
    val accessTokenLiveData: MutableLiveData<AccessTokenModel> = MutableLiveData()

    var canLoad = true

    var canRefresh = true

    /** The panda theme is on (read by the binding's fonts and colours). */
    var isPandaTheme = false

    /** Big banner area background for regular and panda users; bound by EvolveDiscoverBinding. */
    @JvmField var iconUrl: String? = null
    @JvmField var pandaIconUrl: String? = null

    /** The services this view model reads, under the name the fragment uses. */
    val repository: CyroVanViewModelDTO get() = viewModelDTO

    /** Exchanges the stored token for a new access token in this view model's scope. */
    fun exchangeAccessToken(accessTokenDto: AccessTokenApiDTO) {
        viewModelScope.launch { ExchangeAccessTokenLambda(this@CyroVanViewModel, accessTokenDto).invoke(this) }
    }

    /** Shows or hides the card's lists once loading has ended. */
    fun showLayoutsExpectProgressBar(visibility: VisibilityState) {
        canLoad = !visibility.visible
        canRefresh = !visibility.visible
        notifyChange()
    }

    /** A failed fetch: the error is logged and becomes the card's error state. */
    fun handleApiError() {
        handleError(errorLiveData.value, null)
    }

    /** Offline: the card shows its error with nothing fetched. */
    fun setStatusNetError(error: Throwable?, logDelegate: LogDelegate?) {
        isVisible = true
        handleError(error, logDelegate)
        notifyChange()
    }


    /**
     * Disposes compositeDisposable when the ViewModel is cleared.
     */
    override fun onCleared() {
        compositeDisposable.dispose()
    }

    override fun addOnPropertyChangedCallback(callback: Observable.OnPropertyChangedCallback) {
        callbacks.add(callback)
    }

    override fun removeOnPropertyChangedCallback(callback: Observable.OnPropertyChangedCallback) {
        callbacks.remove(callback)
    }

    fun notifyChange() {
        // Field id BR._all tells data binding that every property may have changed.
        callbacks.notifyCallbacks(this, BR._all, null)
    }

    /**
     * Picks the panda or the regular background image. Returns null when banner is null or the
     * chosen URL fails isValidImageUrl.
     */
    fun getBannerImageUrl(banner: CyroVanBigBannerArea?, isPandaUser: Boolean): String? {
        val imageUrl = if (isPandaUser) {
            banner?.pandaBackgroundImageUrl
        } else {
            banner?.backgroundImageUrl
        }
        return if (isValidImageUrl(imageUrl)) imageUrl else null
    }

    /**
     * isSmallBanner picks one cast for every element, so a list that mixes both banner types
     * throws ClassCastException. Ids 5 and 7 give "ptc_app_top_dailycpnarea_5" and
     * "ptc_app_top_dailycpnarea_7". An empty list gives an empty list.
     */
    fun buildBannerIds(banners: List<*>, isSmallBanner: Answer): List<String> {
        val ids = mutableListOf<String>()
        banners.forEach {
            if (isSmallBanner.value)
                ids.add("ptc_app_top_dailycpnarea_${(it as CyroVanSmallBanners).id}")
            else
                ids.add("ptc_app_top_dailycpnarea_${(it as CyroVanBigBanners).id}")
        }
        return ids
    }

    /**
     * True only with a non-empty icon URL and a non-null banner id.
     */
    fun isValidEntry(iconUrl: String?, bannerId: Int?): Boolean {
        return (iconUrl != null && iconUrl.isNotEmpty())
                && bannerId != null
    }

    /**
     * Accepts only non-empty, valid, https URLs ending in ".png". The suffix check is
     * case-sensitive, so ".PNG" fails.
     */
    fun isValidImageUrl(imageUrl: String?): Boolean {
        return imageUrl != null && imageUrl.isNotEmpty()
                && viewModelDTO.appUtil.isValidUrl(imageUrl)
                && imageUrl.endsWith(".png")
                && viewModelDTO.appUtil.isSecureUrl(imageUrl)
    }

    /**
     * A null error posts an empty message. Otherwise the error is logged and its message becomes
     * the Error state.
     */
    fun handleError(error: Throwable?, logDelegate: LogDelegate?) {
        if (error == null) {
            ErrorMessagePoster.post("", uiState)
        } else {
            logDelegate?.logRequestError(Exception(error), LogErrorType.BackendApiError, error.message, "")
            uiState.value = PointInfoState.ErrorState(error.message ?: "")
        }
    }

    fun resetState() {
        uiState.value = PointInfoState.Initial
    }

    fun setVisibility(visibility: VisibilityState) {
        isVisible = visibility.visible
    }
}
