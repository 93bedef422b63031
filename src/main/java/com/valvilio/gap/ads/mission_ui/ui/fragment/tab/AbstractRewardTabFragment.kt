package com.valvilio.gap.ads.mission_ui.ui.fragment.tab

import android.os.Bundle
import android.view.View
import androidx.fragment.app.Fragment

/**
 * Base of the portal tabs that load their content when the tab is selected: [loadPage] runs
 * [loadPageTask] once the tab's view exists, or as soon as it is created.
 */
abstract class AbstractRewardTabFragment : Fragment() {

    private var pendingLoad = false

    abstract fun loadPageTask()

    fun loadPage() {
        if (view != null) {
            loadPageTask()
        } else {
            pendingLoad = true
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        if (pendingLoad) {
            pendingLoad = false
            loadPageTask()
        }
    }
}
