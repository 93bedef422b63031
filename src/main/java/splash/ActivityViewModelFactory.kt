/*
 * Gives a ViewModelProvider the splash view model built by SplashModule for this activity. The
 * requested class is ignored, and the result is cast unchecked to T.
 */
package splash

import android.app.Activity
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import app.splash.SplashModule

class ActivityViewModelFactory(
    private val provider: SplashModule,
    private val activity: Activity
) : ViewModelProvider.Factory {
    override fun <T : ViewModel> create(aClass: Class<T>): T {
        return provider.createSplashViewModel(activity) as T
    }
}
