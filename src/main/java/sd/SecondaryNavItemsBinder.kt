/*
 * On construction, wires four views of params.navBarItemBinding; three reuse the menu listeners at
 * index 1, selecting their second entries.
 */
package sd

import com.valvilio.gap.ads.mission_core.ui.claim.ClaimClickListener
import jp.co.valvilio.cytevan.android.view.home.navigation.NavigationDrawerParams

class SecondaryNavItemsBinder(params: NavigationDrawerParams) : DebouncedClickGuard() {
    init {
        val binding = params.navBarItemBinding
        binding.detailText.setOnClickListener(ServicesMenuClickListener(params, 1))

        // The claim listener receives this binder as its guard.
        binding.expiryText.setOnClickListener(ClaimClickListener(this, params))

        binding.pointsText.setOnClickListener(ExchangeMenuClickListener(params, 1))
        binding.statusText.setOnClickListener(AccountMenuClickListener(params, 1))
    }
}
