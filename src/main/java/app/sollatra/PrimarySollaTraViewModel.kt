/*
 * Holds the primary card screen's display fields, a state flow, LiveData channels and Rx
 * disposables, and acts as a data-binding Observable. The fields are plain vars that notify nobody
 * when set. Callers such as SollaTraStateHandler write them and then call notifyChange so bound
 * views read them again. Rx subscriptions added to disposables are dropped when the ViewModel is
 * cleared.
 */
package app.sollatra

import jp.co.valvilio.cytevan.android.BR
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import androidx.databinding.Observable
import androidx.databinding.PropertyChangeRegistry
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import io.reactivex.disposables.CompositeDisposable
import pointstate.PointInfoState
import jp.co.valvilio.cytevan.android.dto.sollatra.primary.PrimarySollaTraCardViewModelDTO
import jp.co.valvilio.cytevan.android.model.access.AccessTokenModel
import jp.co.valvilio.cytevan.android.model.sollatra.primary.PrimarySollaTraBannerModel
import jp.co.valvilio.cytevan.android.model.sollatra.primary.PrimarySollaTraInfoModel

class PrimarySollaTraViewModel(
    val cardDto: PrimarySollaTraCardViewModelDTO,
    val callbacks: PropertyChangeRegistry = PropertyChangeRegistry()
) : ViewModel(), Observable {

    var headlineTitle: String? = null
    var subHeadlineTitle: String? = null
    var isHeadlineEmpty = false
    var isSubHeadlineEmpty = false
    var banners: List<PrimarySollaTraBannerModel>? = null
    var isInitialized: Boolean = false
    var lastRefreshTime: Long = 0
    var isLoading = false
    var isTokenRequested = false
    var isFallbackBanner = false

    /**
     * Only en switches the headline and sub-headline text to English in SollaTraStateHandler.
     */
    var language = "ja"

    val state: MutableStateFlow<PointInfoState> = MutableStateFlow(PointInfoState.Initial)

    /**
     * Read-only view of the same state instance, so collectors cannot assign values.
     */
    val stateFlow: StateFlow<PointInfoState>
        get() = state

    val infoLiveData = MutableLiveData<PrimarySollaTraInfoModel>()

    val accessTokenLiveData = MutableLiveData<AccessTokenModel>()

    /**
     * Starts as null, meaning no error has been recorded yet.
     */
    val errorLiveData = MutableLiveData<Throwable>(null)

    val disposables = CompositeDisposable()

    override fun addOnPropertyChangedCallback(callback: Observable.OnPropertyChangedCallback) {
        callbacks.add(callback)
    }

    override fun removeOnPropertyChangedCallback(callback: Observable.OnPropertyChangedCallback) {
        callbacks.remove(callback)
    }

    /**
     * BR._all tells every registered callback that all bindable properties may have changed.
     */
    fun notifyChange() {
        callbacks.notifyCallbacks(this, BR._all, null)
    }

    override fun onCleared() {
        // clear keeps the container usable, unlike dispose.
        disposables.clear()
    }
}
