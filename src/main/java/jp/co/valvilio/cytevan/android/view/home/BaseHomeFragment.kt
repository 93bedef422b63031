/*
 * Caches the root view across onCreateView calls: getLayoutFile and initDataForFragment run only
 * while rootView is null, but onCreateViewOfFragment runs on every call. onDestroy clears
 * rootView, so only a newly created fragment inflates again.
 */
package jp.co.valvilio.cytevan.android.view.home

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.fragment.app.Fragment

abstract class BaseHomeFragment() : Fragment() {

    var rootView: View? = null
        private set

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        if (rootView == null) {
            rootView = getLayoutFile(inflater, container, savedInstanceState)
            initDataForFragment()
        }
        // Runs on every call, including when the cached view is returned unchanged.
        onCreateViewOfFragment()
        return rootView
    }

    override fun onDestroy() {
        super.onDestroy()
        rootView = null
    }

    protected abstract fun initDataForFragment()

    protected abstract fun onCreateViewOfFragment()

    protected abstract fun getLayoutFile(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View
}
