package spucard

import androidx.lifecycle.Observer

/** Hands every value the SPU card's LiveData posts to the card's handler. */
class SpuInfoObserver<T>(private val handler: (T) -> Unit) : Observer<T> {
    override fun onChanged(value: T) = handler(value)
}
