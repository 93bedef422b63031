/*
 * Binds a card layout to the portal activity's view model. When the card is tapped, it asks that
 * activity to move to the tab at index 2.
 */
package com.valvilio.gap.ads.mission_ui.ui.fragment.components.home

import android.app.Activity
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.lifecycle.viewmodel.CreationExtras
import com.valvilio.gap.ads.mission_ui.api.activity.RakutenRewardSDKPortalActivity
import com.valvilio.gap.ads.mission_ui.databinding.RakutenrewardUiUnclaimitemFragmentBinding

class UnclaimItemFragment : Fragment() {

    lateinit var binding: RakutenrewardUiUnclaimitemFragmentBinding

    /**
     * Returns empty extras, so default view model creation through this fragment passes no extras.
     */
    override val defaultViewModelCreationExtras: CreationExtras
        get() = CreationExtras.Empty

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {

        binding = RakutenrewardUiUnclaimitemFragmentBinding.inflate(inflater)
        // This cast throws when the fragment is hosted by anything other than
        // RakutenRewardSDKPortalActivity.
        binding.portalViewModel = (context as RakutenRewardSDKPortalActivity).viewModel
        binding.rakutenrewardUnclaimsheet.setOnClickListener { moveToUnclaimTab(it) }
        return binding.root
    }

    /**
     * requireContext throws if the fragment is no longer attached, and a host that is not the
     * portal activity ignores the tap.
     */
    internal fun moveToUnclaimTab(it: View) {
        val activity = requireContext() as Activity
        if (activity is RakutenRewardSDKPortalActivity) {
            activity.moveTab(2)
        }
    }
}
