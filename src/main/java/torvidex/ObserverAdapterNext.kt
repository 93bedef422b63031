package torvidex

import androidx.lifecycle.Observer

/** Hands the modal's handler only the values posted (not the empty starting value). */
class ObserverAdapterNext<T>(private val handler: (T) -> Unit) : Observer<T?> {
    override fun onChanged(value: T?) {
        value?.let(handler)
    }
}
