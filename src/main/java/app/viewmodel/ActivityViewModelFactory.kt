package app.viewmodel

import android.app.Activity
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import app.di3.AppModule
import app.home.CardViewModel

/**
 * Factory that creates a [CardViewModel] from the dependencies of the given activity.
 */
class ActivityViewModelFactory(
    @JvmField val serviceContainer: AppModule,
    @JvmField val activity: Activity
) : ViewModelProvider.Factory {

    /**
     * aClass is ignored and a CardViewModel is always built. provideAppServices(activity) is called
     * again for each dependency.
     */
    override fun <T : ViewModel> create(aClass: Class<T>): T {
        return CardViewModel(
            serviceContainer.model(serviceContainer.provideAppServices(activity).logService),
            serviceContainer.provideAppServices(activity).logService,
            serviceContainer.provideRepository(activity)
        ) as T
    }
}
