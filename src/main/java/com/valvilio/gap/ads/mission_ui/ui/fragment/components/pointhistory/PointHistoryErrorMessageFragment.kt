/*
 * Inflates the point-history error layout and hands it the point view model scoped to the host
 * activity, so the layout's bindings can read from it. The binding is created in onCreateView and
 * dropped in onDestroy.
 */
package com.valvilio.gap.ads.mission_ui.ui.fragment.components.pointhistory

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import com.valvilio.gap.ads.mission_ui.databinding.RakutenrewardUiPointhistoryErrorFragmentBinding
import com.valvilio.gap.ads.mission_ui.viewmodel.PointViewModel

internal class PointHistoryErrorMessageFragment : Fragment() {

    var binding: RakutenrewardUiPointhistoryErrorFragmentBinding? = null
    /**
     * Resolved lazily from the host activity, so this fragment sees the same instance as the other
     * fragments of that activity.
     */
    val pointHistoryViewModel: PointViewModel by activityViewModels()

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        binding = RakutenrewardUiPointhistoryErrorFragmentBinding.inflate(inflater).apply {
            parentViewModel = pointHistoryViewModel
        }
        return binding?.root
    }

    override fun onDestroy() {
        binding = null
        super.onDestroy()
    }
}
