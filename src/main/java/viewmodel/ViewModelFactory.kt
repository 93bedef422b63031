package viewmodel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewmodel.CreationExtras

/**
 * [ViewModelProvider.Factory] that creates a [ViewModel] through the given
 * [ViewModelInitializer]s.
 */
class ViewModelFactory(
    vararg val initializers: ViewModelInitializer<*>
) : ViewModelProvider.Factory {

    /**
     * Creates a new instance of the given `Class`.
     *
     * @param modelClass   a `Class` whose instance is requested
     * @param extras    an additional bag of information that can be used for creation
     * @return a newly created ViewModel
     */
    override fun <T : ViewModel> create(modelClass: Class<T>, extras: CreationExtras): T {
        var viewModel: T? = null
        // The loop never stops early. With two initializers for the same class, the last one wins.
        for (initializer in initializers) {
            if (initializer.modelClass == modelClass) {
                @Suppress("UNCHECKED_CAST")
                viewModel = initializer.initializer.invoke(extras) as? T
            }
        }
        // Thrown when no modelClass equals the requested class exactly; subclasses do not match.
        return viewModel ?: throw IllegalArgumentException(
            "No initializer set for given class " + modelClass.name
        )
    }

}
