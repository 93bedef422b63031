package settings

import androidx.databinding.Observable
import androidx.databinding.PropertyChangeRegistry
import androidx.lifecycle.ViewModel
import jp.co.valvilio.cytevan.android.BR
import jp.co.valvilio.cytevan.android.common.Constant
import jp.co.valvilio.cytevan.android.dto.settings.SettingsViewModelDTO

/**
 * View model for the settings screen that notifies data binding callbacks of changes.
 *
 * @param viewModelDTO the settings data
 * @param callbacks the callbacks notified when data changes
 */
class SettingsObservableViewModel(
    val viewModelDTO: SettingsViewModelDTO,
    val callbacks: PropertyChangeRegistry = PropertyChangeRegistry()
) : ViewModel(), Observable {
    /**
     * Assigning this does not notify callbacks; callers must call notifyChange afterwards to
     * update bound views.
     */
    var pnpStatus: Constant.PnpStatusType = Constant.PnpStatusType.ENABLED
        set(value) {
            field = value
        }

    // Defaults to Japanese
    var language = "ja"

    /**
     * Notifies all registered callbacks that the properties changed.
     */
    /** Shows [status] on the bound push status row. */
    fun updatePnpStatus(status: Constant.PnpStatusType) {
        pnpStatus = status
        notifyChange()
    }

    fun notifyChange() {
        // BR._all means every property changed, so bound views re-read all fields; null carries no
        // extra argument.
        callbacks.notifyCallbacks(this, BR._all, null)
    }

    public override fun onCleared() {
    }

    override fun addOnPropertyChangedCallback(callback: Observable.OnPropertyChangedCallback) {
        callbacks.add(callback)
    }

    override fun removeOnPropertyChangedCallback(callback: Observable.OnPropertyChangedCallback) {
        callbacks.remove(callback)
    }
}
