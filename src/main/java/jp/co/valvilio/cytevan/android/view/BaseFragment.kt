/*
 * Base fragment that inflates a view binding through the supplied function, exposes it while the
 * view exists and drops it when the view is destroyed. Subclasses fill their views by overriding
 * initialize, which runs on the new binding before onCreateView returns the root view.
 */
package jp.co.valvilio.cytevan.android.view

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.lifecycle.viewmodel.CreationExtras
import androidx.navigation.fragment.findNavController
import androidx.viewbinding.ViewBinding
import app.logging.LogDelegate
import app.logging.LogErrorType

open class BaseFragment<VBinding : ViewBinding>(val inflateMethod: (LayoutInflater, ViewGroup?, Boolean) -> VBinding) : Fragment() {
    private var _binding: VBinding? = null
    /**
     * Throws if read before onCreateView or after onDestroyView, because the backing field is null
     * then.
     */
    val binding: VBinding get() = _binding!!

    fun backToHomeScreen(logDelegate: LogDelegate?) {
        try {
            findNavController().popBackStack()
        } catch (e: IllegalStateException) {
            logDelegate?.logException(e, LogErrorType.FragmentIllegalStateError)
        }
    }

    override val defaultViewModelCreationExtras: CreationExtras
        get() = CreationExtras.Empty

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        _binding = inflateMethod(inflater, container, false)
        val view = binding.root
        binding.initialize()
        return view
    }

    open fun VBinding.initialize() {}

    override fun onDestroyView() {
        super.onDestroyView()
        _binding = null
    }
}
