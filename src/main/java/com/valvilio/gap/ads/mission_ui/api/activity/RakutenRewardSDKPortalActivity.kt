/*
 * Hosts the reward portal screen: a ViewPager of tab fragments kept in step with a TabLayout, a
 * toolbar title that follows the selected tab, and a full-screen loading overlay driven by the
 * home view model's refreshing flag. Selecting a tab swaps its icon, records an analytics event
 * and may ask the tab fragment to load its page. Closing, going back and jumping to the unclaimed
 * tab are also tracked, using the screen name of the current pager item. SDK callbacks for status,
 * claim results and user updates feed the home view model, and cookie helpers run at creation and
 * at destruction.
 */
package com.valvilio.gap.ads.mission_ui.api.activity

import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.activity.viewModels
import androidx.lifecycle.viewModelScope
import com.google.android.material.tabs.TabLayout
import com.valvilio.gap.ads.mission_core.RakutenAuth
import com.valvilio.gap.ads.mission_core.RakutenReward
import com.valvilio.gap.ads.mission_core.api.status.RakutenRewardClaimStatus
import com.valvilio.gap.ads.mission_core.data.MissionAchievementData
import com.valvilio.gap.ads.mission_core.data.RakutenRewardUser
import com.valvilio.gap.ads.mission_core.helpers.CookieHelper
import com.valvilio.gap.ads.mission_core.logger.RewardDebugLog
import com.valvilio.gap.ads.mission_core.modules.singleton.RewardSDKActivityModule
import com.valvilio.gap.ads.mission_core.status.RakutenRewardSDKStatus
import com.valvilio.gap.ads.mission_core.status.RakutenRewardTokentype
import com.valvilio.gap.ads.mission_core.ui.dialog.RakutenRewardSimpleConfirmationDialogListener
import com.valvilio.gap.ads.mission_ui.databinding.RakutenrewardUiPortalActivityBinding
import com.valvilio.gap.ads.mission_ui.observer.EventTrackingObserver
import com.valvilio.gap.ads.mission_ui.ui.fragment.tab.AbstractRewardTabFragment
import com.valvilio.gap.ads.mission_ui.ui.fragment.tab.MainTab
import com.valvilio.gap.ads.mission_ui.ui.pageadapter.PageAdapter
import com.valvilio.gap.ads.mission_ui.viewmodel.EventTrackingViewModel
import com.valvilio.gap.ads.mission_ui.viewmodel.RewardHomeViewModel
import com.valvilio.gap.ads.mission_ui.viewmodel.delayedLoadFinish
import com.valvilio.gap.ads.mission_ui.viewmodel.loadUserInfo
import jp.co.valvilio.cytevan.android.R
import java.util.concurrent.atomic.AtomicInteger
import kotlinx.coroutines.launch

class RakutenRewardSDKPortalActivity :
    RakutenRewardBaseAppCompatActivity(),
    RakutenRewardSimpleConfirmationDialogListener {
    val viewModel: RewardHomeViewModel by viewModels()
    val eventTrackingViewModel: EventTrackingViewModel by viewModels()
    lateinit var binding: RakutenrewardUiPortalActivityBinding
    /**
     * Assigned in onCreate before the pager is wired, so touching it earlier throws.
     */
    internal lateinit var adapter: PageAdapter

    override fun onBackPressed() {
        // The event is sent after super, reading the pager position from the binding, which is
        // still set at that point.
        super.onBackPressed()
        val currentItem = binding.pager.currentItem
        val pageName = EventTrackingViewModel.screenName(currentItem)
        eventTrackingViewModel.trackEvent(
            "closeSDKPortal",
            mapOf("from" to pageName)
        )
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = RakutenrewardUiPortalActivityBinding.inflate(layoutInflater)
        setContentView(binding.root)
        lifecycle.addObserver(EventTrackingObserver(eventTrackingViewModel))

        binding.rakutenrewardToobar.rakutenrewardPortalclose.setOnClickListener {
            onCloseClicked(it)
        }
        // Runs before any tab fragment is created; onDestroy pairs it with syncCookie.
        CookieHelper.jpCookieSupport()
        adapter = PageAdapter(supportFragmentManager)
        binding.rakutenrewardToobar.rakutenrewardportalHeaderTitle.text =
            getString(R.string.rakutenrewardsdk_tab_home)

        val mainTabs = MainTab.TabLookup.allTabs()
        // Tab index and fragment index are kept equal, which the listeners below rely on when they
        // use tab.position both as a tab id and as an adapter index. The first tab is added
        // selected because tabCount is 0 only on the first pass, and only tabId 0 starts with its
        // selected icon.
        for (i in 0 until mainTabs.size) {
            val mainTab = mainTabs[i]
            val tab = binding.tabLayout.newTab().apply {
                text = getString(mainTab.titleRes)
                setIcon(if (mainTab.tabId == 0) mainTab.selectedIconRes else mainTab.iconRes)
            }
            binding.tabLayout.addTab(tab, binding.tabLayout.tabCount == 0)
            adapter.addFragment(mainTab.createFragment(), getString(mainTab.titleRes))
        }
        // A limit equal to the tab count keeps every page alive once it is created, instead of
        // destroying pages that scroll out of range.
        binding.pager.offscreenPageLimit = MainTab.TabLookup.allTabs().size
        binding.pager.adapter = adapter
        // Two listeners are needed: this one mirrors pager swipes onto the tab strip, and the tab
        // listener below moves the pager when a tab is tapped.
        binding.pager.addOnPageChangeListener(TabLayout.TabLayoutOnPageChangeListener(binding.tabLayout))
        // Set up the tab
        binding.tabLayout.addOnTabSelectedListener(object : TabLayout.ViewPagerOnTabSelectedListener(binding.pager) {
            override fun onTabSelected(tab: TabLayout.Tab) {
                super.onTabSelected(tab)
                if (tab != null) {
                    val title = tab.text
                    if (!title.isNullOrEmpty()) {
                        binding.rakutenrewardToobar.rakutenrewardportalHeaderTitle.text = title
                    }
                    // Update icon for selected tab
                    val position = tab.position
                    // Assumes tab ids match positions, so the tab at position 2 looks up id 2;
                    // with no match, the icon is left unchanged.
                    val mainTab = MainTab.TabLookup.findByTabId(position)
                    if (mainTab != null) {
                        tab.setIcon(mainTab.selectedIconRes)
                    }
                    // Any position outside 1 to 3, including 0, is reported as the home page.
                    val action = when (tab.position) {
                        1 -> "openMissionListPage"
                        2 -> "openUnclaimPage"
                        3 -> "openMorePage"
                        else -> "openHomePage"
                    }
                    eventTrackingViewModel.trackEvent(action, null)

                    // Uses the Bundle captured by onCreate, so loadPage is called only when the
                    // activity started without saved state; after a restore, selecting a tab does
                    // not trigger it.
                    if (savedInstanceState == null || savedInstanceState.isEmpty) {
                        val codeFragment = adapter.getFragment(tab.position)
                        if (codeFragment is AbstractRewardTabFragment) {
                            codeFragment.loadPage()
                        }
                    }
                }
            }

            override fun onTabUnselected(tab: TabLayout.Tab) {
                super.onTabUnselected(tab)
                if (tab != null) {
                    // Update icon for unselected tab
                    val position = tab.position
                    val mainTab = MainTab.TabLookup.findByTabId(position)
                    if (mainTab != null) {
                        tab.setIcon(mainTab.iconRes)
                    }
                }
            }
        })
        // Lets the layout's binding expressions observe LiveData against this activity's
        // lifecycle.
        binding.lifecycleOwner = this
        viewModel.apply {
            // Seeds visibility from the current user before any SDK callback arrives; a null
            // refreshing value is treated as not loading.
            setVisibility(RakutenReward.user.point, RakutenReward.user.unclaimed)
            refreshing.observe(this@RakutenRewardSDKPortalActivity) { show ->
                onLoadingChanged(show == true)
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        CookieHelper.syncCookie()
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        RewardDebugLog.d("SDKPortal", "onNewIntent")
        // A new intent brings the portal back to the first tab, and only if it is not already
        // showing.
        if (binding.pager.currentItem != 0) {
            moveTab(0)
        }
    }

    fun moveTab(position: Int) {
        // Only a move to tab 2 logs goToUnclaimPage, tagged with the page being left. Setting
        // currentItem then fires the tab listener, which also logs openUnclaimPage.
        if (position == 2) {
            val currentItem = binding.pager.currentItem
            val pageName = EventTrackingViewModel.screenName(currentItem)
            eventTrackingViewModel.trackEvent(
                "goToUnclaimPage",
                mapOf("from" to pageName)
            )
        }
        binding.pager.currentItem = position
    }

    internal fun onCloseClicked(view: View) {
        val currentItem = binding.pager.currentItem
        val pageName = EventTrackingViewModel.screenName(currentItem)
        eventTrackingViewModel.trackEvent(
            "closeSDKPortal",
            mapOf("from" to pageName)
        )
        // The close event is sent before finish, while the pager position is still readable.
        finish()
    }

    internal fun onLoadingChanged(isLoading: Boolean) {
        binding.fullscreenLoading.visibility = if (isLoading) View.VISIBLE else View.GONE
    }

    override fun onSDKStatusChanged(status: RakutenRewardSDKStatus) {
        when (status) {
            RakutenRewardSDKStatus.ONLINE -> {
                viewModel.apply {
                    setVisibility(RakutenReward.user.point, RakutenReward.user.unclaimed)
                    if (RakutenReward.tokenType == RakutenRewardTokentype.RAKUTEN_AUTH
                        && RakutenAuth.hasUserSignedIn()
                    ) {
                        // User info is fetched only under Rakuten auth with a signed-in user and
                        // when none is cached yet, so repeated ONLINE callbacks do not reload it.
                        if (userInfo == null) {
                            viewModelScope.launch { loadUserInfo() }
                        }
                    }
                }
            }

            RakutenRewardSDKStatus.TOKENEXPIRED ->
                RewardSDKActivityModule.openTokenExpireDialog(this)

            else -> {
                // Any status other than ONLINE or TOKENEXPIRED marks the home data as not loaded.
                viewModel.loaded.value = false
            }
        }
    }

    override fun onSDKClaimClosed(
            missionAchievementData: MissionAchievementData,
            status: RakutenRewardClaimStatus
    ) {
        viewModel.apply {
            if (status == RakutenRewardClaimStatus.SUCCESS) {
                // Only a successful claim reacts: it replaces any earlier counter with a fresh one
                // set to 1, and setting refreshing to true shows the overlay through the observer
                // registered in onCreate.
                pendingLoads = AtomicInteger(1)
                refreshing.value = true
                viewModelScope.launch { delayedLoadFinish() }
            }
        }
    }

    override fun onUserUpdated(user: RakutenRewardUser) {
        viewModel.apply {
            // Visibility uses the user passed in, not RakutenReward.user, and the unclaimed
            // missions are reloaded on every update.
            setVisibility(user.point, user.unclaimed)
            loadUnclaimedMissions()
        }
    }
    override fun closeRakutenRewardConfirmationDialog() {
        // Closing the confirmation dialog also closes the whole portal.
        finish()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // A result code of 100 from any launched activity closes the portal whatever the
        // requestCode; other codes only reach the base class.
        if (resultCode == 100) {
            finish()
        }
    }

    companion object

}
