package viewmodel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewmodel.CreationExtras

/**
 * Designates the information required by [ViewModelProvider] to create a [ViewModel].
 * The instance of ViewModelInitializer represents that information for a specific [modelClass].
 *
 * @param modelClass specifies the Class associated with this [ViewModelInitializer].
 * @param initializer lambda that returns an instance of the extending ViewModel for
 * the accompanying modelClass.
 */
class ViewModelInitializer<T : ViewModel>(
    val modelClass: Class<T>,
    val initializer: (extras: CreationExtras) -> T
)
