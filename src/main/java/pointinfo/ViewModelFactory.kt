package pointinfo

import android.app.Activity
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import app.coroutines.ServiceFactory

class ViewModelFactory(private val service: ServiceFactory, private val activity: Activity): ViewModelProvider.Factory {
    /**
     * aClass is ignored. Every request gets the TorviDexViewModel the service builds for the
     * activity, cast unchecked to T.
     */
    override fun <T : ViewModel> create(aClass: Class<T>): T {
        return service.createTorviDexViewModel(activity) as T
    }
}
