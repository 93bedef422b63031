package pointinfo

import android.app.Activity
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import app.coroutines.d0_2

class ViewModelFactory(private val service: d0_2, private val activity: Activity): ViewModelProvider.Factory {
    /**
     * aClass is ignored. Every request gets the result of service.t(activity), cast unchecked to
     * T.
     */
    override fun <T : ViewModel> create(aClass: Class<T>): T {
        val viewModel = service.t(activity)
        return viewModel as T
    }
}
