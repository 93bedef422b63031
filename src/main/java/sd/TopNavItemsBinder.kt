/*
 * On construction, wires five views of params.navBarItemBinding; three use menu listeners at index
 * 0, selecting each menu's first entry.
 */
package sd

import com.valvilio.gap.ads.mission_core.ui.achieved.AchievedClickListener3
import com.valvilio.gap.ads.mission_core.ui.claim.ClaimClickListener
import jp.co.valvilio.cytevan.android.view.home.navigation.NavigationDrawerParams

class TopNavItemsBinder(params: NavigationDrawerParams) : DebouncedClickGuard() {
    init {
        val binding = params.navBarItemBinding
        binding.reasonText.setOnClickListener(SbcMenuClickListener(params, 0))
        binding.taxText.setOnClickListener(ServicesMenuClickListener(params, 0))

        // Both listeners below receive this binder, so they are handed the same lastClickTime.
        binding.titleText.setOnClickListener(ClaimClickListener(this, params))
        binding.countText.setOnClickListener(AchievedClickListener3(this, params))

        binding.dateText.setOnClickListener(ExchangeMenuClickListener(params, 0))
    }
}
