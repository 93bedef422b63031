/*
 * Inflates the unclaim info layout, hands it the portal view model scoped to the host activity,
 * and keeps the binding until onDestroy nulls it.
 */
package com.valvilio.gap.ads.mission_ui.ui.fragment.components.unclaim

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import com.valvilio.gap.ads.mission_ui.databinding.RakutenrewardUiUnclaimInfoFragmentBinding
import com.valvilio.gap.ads.mission_ui.viewmodel.RewardSDKPortalViewModel

internal class UnclaimInfoMessageFragment : Fragment() {

    var binding: RakutenrewardUiUnclaimInfoFragmentBinding? = null
    private val portalViewModel: RewardSDKPortalViewModel by activityViewModels()

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View? {
        binding = RakutenrewardUiUnclaimInfoFragmentBinding.inflate(inflater).apply {
            // The label points at the fragment's property; without it, the name resolves to the
            // binding's variable inside apply.
            portalViewModel = this@UnclaimInfoMessageFragment.portalViewModel
        }
        // The binding was just assigned, so this yields the inflated root.
        return binding?.root
    }

    override fun onDestroy() {
        binding = null
        super.onDestroy()
    }
}
