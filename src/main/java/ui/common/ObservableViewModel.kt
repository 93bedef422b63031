/*
 * Base view model that is its own data-binding Observable. Views register callbacks in a
 * PropertyChangeRegistry, and subclasses call notifyPropertyChanged with a binding id to refresh
 * them. It also holds an overridable languageCode whose default is "ja".
 */
package ui.common

import androidx.databinding.Observable
import androidx.databinding.PropertyChangeRegistry
import androidx.lifecycle.ViewModel

open class ObservableViewModel: ViewModel(), Observable {
    private val propertyRegistry = PropertyChangeRegistry()

    override fun addOnPropertyChangedCallback(callback: Observable.OnPropertyChangedCallback) {
        propertyRegistry.add(callback)
    }

    override fun removeOnPropertyChangedCallback(callback: Observable.OnPropertyChangedCallback) {
        propertyRegistry.remove(callback)
    }

    /**
     * Tells the bound views that the property with this id (0: all) changed.
     */
    fun notifyPropertyChanged(fieldId: Int) {
        propertyRegistry.notifyCallbacks(this, fieldId, null)
    }

    open var languageCode : String = "ja"

    override fun onCleared() {
    }
}
