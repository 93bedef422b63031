/*
 * Supplies the host activity's default ViewModel factory each time it is invoked, so it is read
 * lazily; invoking it while the fragment is detached throws from requireActivity.
 */
package jp.co.valvilio.cytevan.android.view.home.pointinfocard

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider

class DefaultViewModelFactorySupplier(private val fragment: Fragment) :
    Function0<ViewModelProvider.Factory> {
    override fun invoke(): ViewModelProvider.Factory {
        val activity = fragment.requireActivity()
        return activity.defaultViewModelProviderFactory
    }
}
