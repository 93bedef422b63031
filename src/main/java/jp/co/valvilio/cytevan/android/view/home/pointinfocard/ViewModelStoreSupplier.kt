/*
 * Returns the host activity's ViewModelStore on each invoke, so ViewModels built from it are
 * shared activity-wide; requireActivity throws when detached.
 */
package jp.co.valvilio.cytevan.android.view.home.pointinfocard

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelStore

class ViewModelStoreSupplier(private val fragment: Fragment) : Function0<ViewModelStore> {
    override fun invoke(): ViewModelStore {
        val activity = fragment.requireActivity()
        return activity.viewModelStore
    }
}
