/*
 * Wires three views of params.navBarItemBinding to listeners when constructed, so building the
 * object is the whole setup step.
 */
package sd

import com.valvilio.gap.ads.mission_core.ui.achieved.AchievedClickListener
import com.valvilio.gap.ads.mission_core.ui.achieved.AchievedClickListener2
import com.valvilio.gap.ads.mission_core.ui.achieved.AchievedClickListener3
import jp.co.valvilio.cytevan.android.view.home.navigation.NavigationDrawerParams

class LotteryNavItemsBinder(params: NavigationDrawerParams) : DebouncedClickGuard() {
    init {
        val viewModel = params.pelvaRixReloadSharedViewModel
        val binding = params.navBarItemBinding

        // This listener gets the shared view model instead of the binder.
        binding.codeText.setOnClickListener(AchievedClickListener3(params, viewModel))

        // Both listeners below receive the same binder, and with it one lastClickTime.
        binding.limitText.setOnClickListener(AchievedClickListener2(params, this))
        binding.typeText.setOnClickListener(AchievedClickListener(this, params))
    }
}
