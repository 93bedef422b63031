/*
 * Builds the "More" tab as a menu list of fixed entries. A logout entry is added only for
 * RAKUTEN_AUTH tokens. A click passes the selected MoreListItem through a when, which opens an
 * activity, an in-app browser page, or the logout flow. Each action first records a tracking event
 * through the host activity's EventTrackingViewModel. Logout shows a dialog kept in logoutDialog
 * and hands a MoreLogoutCallback to RakutenAuth.logout. onDestroy dismisses that dialog.
 */
package com.valvilio.gap.ads.mission_ui.ui.fragment.tab

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager
import com.valvilio.gap.ads.mission_core.RakutenAuth
import com.valvilio.gap.ads.mission_core.RakutenReward
import com.valvilio.gap.ads.mission_core.env.RakutenRewardConst
import com.valvilio.gap.ads.mission_core.helpers.UIHelper
import com.valvilio.gap.ads.mission_core.status.RakutenRewardTokentype
import com.valvilio.gap.ads.mission_ui.api.activity.RakutenRewardPointActivity
import com.valvilio.gap.ads.mission_ui.api.activity.RakutenRewardSDKPortalActivity
import com.valvilio.gap.ads.mission_ui.api.activity.RakutenRewardSettingActivity
import com.valvilio.gap.ads.mission_ui.databinding.RakutenrewardUiTabfragmentMoreBinding
import com.valvilio.gap.ads.mission_ui.ui.adapter.MoreListAdapter
import com.valvilio.gap.ads.mission_ui.ui.adapter.item.MoreListItem
import com.valvilio.gap.ads.mission_ui.viewmodel.EventTrackingViewModel
import jp.co.valvilio.cytevan.android.R

/**
 * A simple [Fragment] subclass.
 */
class RakutenRewardMoreFragment : Fragment() {
    private var _binding: RakutenrewardUiTabfragmentMoreBinding? = null

    /**
     * Kept in a field so onDestroy can dismiss it; internal makes it reachable elsewhere in the
     * module.
     */
    internal var logoutDialog: AlertDialog? = null

    /**
     * Resolved on the first tracking call, so the fragment must be attached to a
     * RakutenRewardSDKPortalActivity at that moment. The cast fails for any other host.
     */
    private val eventTrackingViewModel: EventTrackingViewModel by lazy {
        (context as RakutenRewardSDKPortalActivity).eventTrackingViewModel
    }

    // Logout is only offered to users signed in with Rakuten auth
    private val menuItems by lazy {
        // Insertion order is display order: five entries always, six when the token type is
        // RAKUTEN_AUTH. Being lazy, the list is fixed for the life of this fragment instance, so a
        // later token type change shows only after recreation.
        mutableListOf<MoreListItem>().apply {
            add(MoreListItem.POINT_HISTORY)
            add(MoreListItem.NOTICE)
            add(MoreListItem.TERMS)
            add(MoreListItem.PRIVACY_POLICY)
            add(MoreListItem.HELP)
            if (RakutenReward.tokenType == RakutenRewardTokentype.RAKUTEN_AUTH) {
                add(MoreListItem.LOGOUT)
            }
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        _binding = RakutenrewardUiTabfragmentMoreBinding.inflate(inflater)
        // apply sets up the list on the new binding, then its root is returned as the fragment
        // view.
        return _binding!!.apply {
            rakutenrewardMorelist.adapter = MoreListAdapter(menuItems) {
                // Each menu item maps to exactly one handler.
                when (it) {
                    MoreListItem.POINT_HISTORY -> openPointHistoryPage()
                    MoreListItem.NOTICE -> openNotificationPage()
                    MoreListItem.TERMS -> openTnSPage()
                    MoreListItem.PRIVACY_POLICY -> openPrivacyPolicyPage()
                    MoreListItem.HELP -> openHelpPage()
                    MoreListItem.LOGOUT -> logout()
                }
            }
            rakutenrewardMorelist.addItemDecoration(
                DividerItemDecoration(requireContext(), LinearLayoutManager.VERTICAL)
            )
        }.root
    }

    override fun onDestroy() {
        // Cleared after dismissal so the fragment no longer holds the dialog.
        logoutDialog?.dismiss()
        logoutDialog = null
        super.onDestroy()
    }

    private fun openPointHistoryPage() {
        eventTrackingViewModel.trackEvent("openPointHistoryPage", null)
        // The point history and notification screens are both launched with request code 101.
        startActivityForResult(
            Intent(requireContext(), RakutenRewardPointActivity::class.java),
            101
        )
    }

    private fun openNotificationPage() {
        eventTrackingViewModel.trackEvent("openNotificationPage", null)
        startActivityForResult(
            Intent(requireContext(), RakutenRewardSettingActivity::class.java),
            101
        )
    }

    /**
     * The terms, privacy and help pages each open a URL from RakutenRewardConst in UIHelper's mini
     * browser, rather than starting an activity.
     */
    private fun openTnSPage() {
        eventTrackingViewModel.trackEvent("openTnSPage", null)
        UIHelper.openMiniBrowser(requireContext(), RakutenRewardConst.tcpage())
    }

    private fun openPrivacyPolicyPage() {
        eventTrackingViewModel.trackEvent("openPrivacyPolicyPage", null)
        UIHelper.openMiniBrowser(requireContext(), RakutenRewardConst.privacy())
    }

    private fun openHelpPage() {
        eventTrackingViewModel.trackEvent("openHelpPage", null)
        UIHelper.openMiniBrowser(requireContext(), RakutenRewardConst.helppage())
    }

    private fun logout() {
        eventTrackingViewModel.trackEvent("logoutFromSDKPortal", null)
        val mBuilder = AlertDialog.Builder(requireContext())
        // The dialog has only a title taken from a string resource, with no buttons; this class
        // closes it only in onDestroy.
        mBuilder.setTitle(getString(R.string.rakutenrewardsdk_more_logout_loading))
        logoutDialog = mBuilder.create()
        // Shown before the logout call starts, so it is visible while logout runs.
        logoutDialog!!.show()
        // The callback gets a reference to this fragment.
        RakutenAuth.logout(MoreLogoutCallback(this))
    }

    companion object
}
