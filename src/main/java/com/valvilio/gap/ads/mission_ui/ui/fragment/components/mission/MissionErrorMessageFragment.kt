/*
 * Shows the mission error message by inflating a data-bound layout and handing it the
 * MissionViewModel, which the layout reads for its content. The view model is scoped to the host
 * activity, so this fragment shares its state with the activity's other fragments that use
 * activityViewModels.
 */
package com.valvilio.gap.ads.mission_ui.ui.fragment.components.mission

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import com.valvilio.gap.ads.mission_ui.databinding.RakutenrewardUiMissionErrorFragmentBinding
import com.valvilio.gap.ads.mission_ui.viewmodel.MissionViewModel

class MissionErrorMessageFragment: Fragment() {
    var binding: RakutenrewardUiMissionErrorFragmentBinding? = null

    private val missionViewModel: MissionViewModel by activityViewModels()

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        binding = RakutenrewardUiMissionErrorFragmentBinding.inflate(inflater)
        binding?.missionViewModel = missionViewModel

        return binding?.root
    }

    override fun onDestroy() {
        // After this, binding is null.
        binding = null
        super.onDestroy()
    }
}
