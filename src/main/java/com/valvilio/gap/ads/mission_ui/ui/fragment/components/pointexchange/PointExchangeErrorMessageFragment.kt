/*
 * Shows the point exchange error message by inflating a data-bound layout and passing it the
 * PointExchangeViewModel as its viewModel variable. Because that view model is scoped to the host
 * activity, the message reflects state set by whichever part of that activity updates the same
 * instance.
 */
package com.valvilio.gap.ads.mission_ui.ui.fragment.components.pointexchange

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import com.valvilio.gap.ads.mission_ui.databinding.RakutenrewardUiActionpointErrorFragmentBinding
import com.valvilio.gap.ads.mission_ui.viewmodel.PointExchangeViewModel

class PointExchangeErrorMessageFragment: Fragment() {
    var binding: RakutenrewardUiActionpointErrorFragmentBinding? = null

    private val pointExchangeViewModel: PointExchangeViewModel by activityViewModels()

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        binding = RakutenrewardUiActionpointErrorFragmentBinding.inflate(inflater)
        binding?.viewModel = pointExchangeViewModel

        return binding?.root
    }

    override fun onDestroy() {
        // Releases the inflated views, so binding is null from here on.
        binding = null
        super.onDestroy()
    }
}
