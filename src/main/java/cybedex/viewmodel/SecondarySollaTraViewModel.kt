/*
 * Holds banner, title and token-exchange state for a data-bound view. It implements Observable by
 * hand with a PropertyChangeRegistry. Its plain var fields do not notify on assignment, so writers
 * such as LoadBannersLambda set them and then call notifyStateChanged. Loading and error states
 * flow through a StateFlow of PointInfoState that exchangeToken writes.
 */
package cybedex.viewmodel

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
import jp.co.valvilio.cytevan.android.dto.sollatra.secondary.SecondarySollaTraCardViewModelDTO
import jp.co.valvilio.cytevan.android.model.access.AccessTokenModel
import jp.co.valvilio.cytevan.android.model.sollatra.secondary.SecondarySollaTraBannerModel
import jp.co.valvilio.cytevan.android.model.sollatra.secondary.SecondarySollaTraInfoModel
import pointstate.PointInfoState
import io.reactivex.disposables.CompositeDisposable

/**
 * With the default argument, each instance gets its own registry; passing a registry in shares its
 * listeners.
 */
class SecondarySollaTraViewModel(
    val cybeDexViewModelDTO: SecondarySollaTraCardViewModelDTO,
    val callbacks: PropertyChangeRegistry = PropertyChangeRegistry(),
) : ViewModel(), Observable {

    var title: String? = null
    var subTitle: String? = null
    var isTitleEmpty: Boolean = false
    var isSubTitleEmpty: Boolean = false
    var banners: List<SecondarySollaTraBannerModel>? = null
    var isLoaded: Boolean = false
    var lastUpdateTime: Long = 0
    var isRefreshing: Boolean = false
    var isFetchingToken: Boolean = false
    var isBannerEmpty: Boolean = false
    var isPandaTheme: Boolean = false

    /**
     * This is public so that exchangeToken and ErrorMessagePoster can write states.
     */
    val mutableState: MutableStateFlow<PointInfoState> =
        MutableStateFlow(PointInfoState.Initial)

    /**
     * This is a read-only view of the same flow for observers.
     */
    val state: StateFlow<PointInfoState> = mutableState

    val infoLiveData = MutableLiveData<SecondarySollaTraInfoModel>()
    val accessTokenLiveData = MutableLiveData<AccessTokenModel>()
    /**
     * Starts holding null, so observers must accept a null error.
     */
    val errorLiveData = MutableLiveData<Throwable>(null)
    val disposables = CompositeDisposable()

    /**
     * LoadBannersLambda switches to English text only when this equals "en".
     */
    var language = "ja"

    override fun addOnPropertyChangedCallback(callback: Observable.OnPropertyChangedCallback) {
        callbacks.add(callback)
    }

    override fun removeOnPropertyChangedCallback(callback: Observable.OnPropertyChangedCallback) {
        callbacks.remove(callback)
    }

    override fun onCleared() {
        // clear() disposes the current subscriptions but leaves the container usable for new ones.
        disposables.clear()
    }

    /**
     * Exchanges the stored token for a new access token in this view model's scope.
     */
    fun exchangeAccessToken(accessTokenDto: AccessTokenApiDTO) {
        // The launch is tied to viewModelScope, so a pending exchange is cancelled when the view
        // model is cleared.
        viewModelScope.launch { exchangeToken(this@SecondarySollaTraViewModel, accessTokenDto) }
    }

    /**
     * This must be called after changing bound fields, because no setter here notifies on its own.
     */
    fun notifyStateChanged() {
        // Field id BR._all signals that all bound properties changed
        callbacks.notifyCallbacks(this, BR._all, null)
    }
}
