package sd

import com.valvilio.gap.ads.mission_core.ui.claim.ClaimClickListener
import jp.co.valvilio.cytevan.android.view.home.navigation.NavigationDrawerParams

class SecondaryNavItemsBinder(params: NavigationDrawerParams) : DebouncedClickGuard() {
    init {
        val binding = params.navBarItemBinding
        // The index picks the listener's entry, and 1 selects each listener's second branch.
        binding.myPageMenuItem.setOnClickListener(ServicesMenuClickListener(params, 1))

        // This binder's own guard is passed, separate from the guards of the other binders.
        binding.secondaryClaimMenuItem.setOnClickListener(ClaimClickListener(this, params))

        binding.surveyMenuItem.setOnClickListener(ExchangeMenuClickListener(params, 1))
        binding.logoutMenuItem.setOnClickListener(AccountMenuClickListener(params, 1))
    }
}
