/*
 * Inflates the point-history info layout and gives it the point view model shared at activity
 * scope, which the layout's bindings read. The binding lives from onCreateView until onDestroy
 * clears it.
 */
package com.valvilio.gap.ads.mission_ui.ui.fragment.components.pointhistory

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import com.valvilio.gap.ads.mission_ui.databinding.RakutenrewardUiPointhistoryInfoFragmentBinding
import com.valvilio.gap.ads.mission_ui.viewmodel.PointViewModel

internal class PointHistoryInfoMessageFragment : Fragment() {

    var binding: RakutenrewardUiPointhistoryInfoFragmentBinding? = null
    val pointHistoryViewModel: PointViewModel by activityViewModels()

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View? {
        binding = RakutenrewardUiPointhistoryInfoFragmentBinding.inflate(inflater).apply {
            // Sets the layout variable so its binding expressions read from the same view model as
            // sibling fragments.
            parentViewModel = pointHistoryViewModel
        }
        return binding?.root
    }

    override fun onDestroy() {
        binding = null
        super.onDestroy()
    }
}
