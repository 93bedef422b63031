package sd

import jp.co.valvilio.cytevan.android.view.home.navigation.NavigationDrawerParams

/**
 * The drawer's information group (point guide book, guidance, app usage): the rows that take the
 * second entry (index 1) of the info, interest and poi listeners.
 */
class GuideNavItemsBinder(params: NavigationDrawerParams) {
    init {
        val binding = params.navBarItemBinding
        binding.methodText.setOnClickListener(InfoMenuClickListener(params, 1))
        binding.totalText.setOnClickListener(InterestMenuClickListener(params, 1))
        binding.priceText.setOnClickListener(PoiMenuClickListener(params, 1))
    }
}
