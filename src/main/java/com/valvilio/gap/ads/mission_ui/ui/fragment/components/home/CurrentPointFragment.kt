/*
 * Shows the current point section by inflating its data-binding layout and giving it the view
 * model held by the hosting portal activity. The layout therefore reads the activity's shared
 * state, not a view model of this fragment's own.
 */
package com.valvilio.gap.ads.mission_ui.ui.fragment.components.home

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.lifecycle.viewmodel.CreationExtras
import com.valvilio.gap.ads.mission_ui.api.activity.RakutenRewardSDKPortalActivity
import com.valvilio.gap.ads.mission_ui.databinding.RakutenrewardUiCurrentpointFragmentBinding

class CurrentPointFragment : Fragment() {

    lateinit var binding: RakutenrewardUiCurrentpointFragmentBinding

    /**
     * Returns empty extras, so view model factories that use this fragment's defaults get no
     * extras from it.
     */
    override val defaultViewModelCreationExtras: CreationExtras
        get() = CreationExtras.Empty

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = RakutenrewardUiCurrentpointFragmentBinding.inflate(inflater)
        // The host must be RakutenRewardSDKPortalActivity, and any other host makes this cast
        // throw.
        binding.portalViewModel = (context as RakutenRewardSDKPortalActivity).viewModel
        return binding.root
    }
}
