/*
 * Wraps a HighFiveViewModelDTO in a ViewModel that data binding can observe, keeping its listener
 * callbacks in a PropertyChangeRegistry.
 */
package app.highfive

import androidx.databinding.Observable
import androidx.databinding.PropertyChangeRegistry
import androidx.lifecycle.ViewModel
import jp.co.valvilio.cytevan.android.dto.norbelio.highfive.HighFiveViewModelDTO

/**
 * The registry is a constructor parameter, so a caller can supply one; by default each instance
 * creates its own.
 */
class HighFiveViewModel(val dto: HighFiveViewModelDTO,
                        private val callbacks: PropertyChangeRegistry = PropertyChangeRegistry()) :
        ViewModel(), Observable {

    override fun addOnPropertyChangedCallback(callback: Observable.OnPropertyChangedCallback) {
        callbacks.add(callback)
    }

    override fun removeOnPropertyChangedCallback(callback: Observable.OnPropertyChangedCallback) {
        callbacks.remove(callback)
    }
}
