/*
 * Holds the notification box screen state for data binding and starts its PnP work on
 * viewModelScope. Each update method refreshes every bound property at once by notifying the
 * callbacks registry with BR._all, rather than field by field. Fetching, waiting for reads and
 * cancelling all go through the services in notificationBoxViewModelDTO. Coroutines launched here
 * are cancelled when the view model is cleared, because viewModelScope ends then.
 */
package notification.push

import androidx.databinding.Bindable
import androidx.databinding.Observable
import androidx.databinding.PropertyChangeRegistry
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import jp.co.valvilio.cytevan.android.BR
import kotlinx.coroutines.launch
import io.reactivex.disposables.CompositeDisposable
import jp.co.valvilio.cytevan.android.dto.NotificationBoxViewModelDTO
import jp.co.valvilio.cytevan.android.model.notification.NotificationHistoryModel

/**
 * Implements Observable itself rather than extending ObservableViewModel; the registry can be
 * passed in.
 */
class NotificationBoxViewModel(val notificationBoxViewModelDTO: NotificationBoxViewModelDTO,
                               private val callbacks: PropertyChangeRegistry = PropertyChangeRegistry()): ViewModel(), Observable {
    @get:Bindable
    var showEmpty: Boolean = false

    @get:Bindable
    var isFirstLoad: Boolean = false

    @get:Bindable
    var showMessage: Boolean = false

    @get:Bindable
    var message: String = ""

    val notifications: MutableList<NotificationHistoryModel> = ArrayList()
    var visible: Boolean = false
        @Bindable get

    /**
     * Only updateVisibility writes this, and only while more than one reference is open; a call
     * with one or zero references leaves the old value.
     */
    var hasPendingUpdate: Boolean = false
        private set

    private val compositeDisposable = CompositeDisposable()

    /**
     * hideView is stored in isFirstLoad and isClickable in showEmpty. When show is false, message
     * keeps its old text; for example, updateMessage(false, "x", ...) leaves message unchanged.
     */
    fun updateMessage(show: Boolean, message: String, hideView: Boolean, isClickable: Boolean) {
        showMessage = show
        isFirstLoad = hideView
        showEmpty = isClickable
        if (show) {
            this.message = message
        }
        callbacks.notifyCallbacks(this, BR._all, null)
    }

    /**
     * With more than one reference the box stays hidden and the wanted state is parked; for
     * example, (true, 2) gives visible false and hasPendingUpdate true, while (true, 1) gives
     * visible true.
     */
    fun updateVisibility(shouldBeVisible: Boolean, referenceCount: Int) {
        if (referenceCount > 1) {
            hasPendingUpdate = shouldBeVisible
            visible = false
        } else {
            visible = shouldBeVisible
        }
        callbacks.notifyCallbacks(this, BR._all, null)
    }

    /** Fetches history page [page] after the session refresh; results reach the PnP service's history listener. */
    fun syncNotificationHistories(page: Int) {
        // The page number is passed as the action's type argument.
        viewModelScope.launch { ExchangeTokenSyncAction(this@NotificationBoxViewModel, page).run() }
    }

    /** On leaving the box: waits for the session refresh (OblaRiaWaitAction sends no request of its own). */
    fun markAsReadFromDashboard() {
        viewModelScope.launch { OblaRiaWaitAction(this@NotificationBoxViewModel).run() }
    }

    /** Cancels the PnP request under way. */
    fun stopPolling() {
        // This is the same cancellation ExchangeTokenSyncAction performs before each fetch;
        // nothing happens when no request is pending.
        notificationBoxViewModelDTO.pnpService.pending?.cancel(true)
    }

    /** Drops the running subscriptions (the helper stays usable). */
    fun cleanData() {
        compositeDisposable.clear()
    }

    override fun addOnPropertyChangedCallback(callback: Observable.OnPropertyChangedCallback) {
        callbacks.add(callback)
    }

    override fun removeOnPropertyChangedCallback(callback: Observable.OnPropertyChangedCallback) {
        callbacks.remove(callback)
    }

    override fun onCleared() {
        // Disposes compositeDisposable when the view model is cleared.
        compositeDisposable.dispose()
    }
}
