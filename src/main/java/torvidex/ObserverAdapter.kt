package torvidex

import androidx.lifecycle.Observer

/** Hands every value the LiveData posts to the modal's handler. */
class ObserverAdapter<T>(private val handler: (T) -> Unit) : Observer<T> {
    override fun onChanged(value: T) = handler(value)
}
