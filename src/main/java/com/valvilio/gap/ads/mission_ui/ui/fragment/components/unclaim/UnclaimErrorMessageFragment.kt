/*
 * Inflates the unclaim error layout and binds it to the portal view model shared across the host
 * activity; onDestroy clears the held binding.
 */
package com.valvilio.gap.ads.mission_ui.ui.fragment.components.unclaim

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import com.valvilio.gap.ads.mission_ui.databinding.RakutenrewardUiUnclaimErrorFragmentBinding
import com.valvilio.gap.ads.mission_ui.viewmodel.RewardSDKPortalViewModel

internal class UnclaimErrorMessageFragment : Fragment() {

    var binding: RakutenrewardUiUnclaimErrorFragmentBinding? = null
    private val portalViewModel: RewardSDKPortalViewModel by activityViewModels()

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        binding = RakutenrewardUiUnclaimErrorFragmentBinding.inflate(inflater).apply {
            // Inside apply, the bare name refers to the binding's own variable, so the
            // fragment-qualified receiver is needed to read the fragment's view model instead of
            // assigning the variable to itself.
            portalViewModel = this@UnclaimErrorMessageFragment.portalViewModel
        }
        return binding?.root
    }

    override fun onDestroy() {
        binding = null
        super.onDestroy()
    }
}
