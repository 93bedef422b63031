/*
 * Reacts to each new EvnerenContent by showing or hiding the home fragment's reward button. When
 * the content's banner flag is visible, it also sets an expiration of 3600 seconds in the main
 * activity's local data repository. It then loads the content's image into the menu button through
 * the app's image loader.
 */
package homecallbacks

import androidx.lifecycle.Observer
import app.model.VisibilityState
import app.pellevik.EvnerenBannerController
import jp.co.valvilio.cytevan.android.common.application.CyteVanApplication
import jp.co.valvilio.cytevan.android.model.mno.EvnerenContent
import jp.co.valvilio.cytevan.android.view.home.HomeFragment

class BannerObserver(
    private val item: EvnerenBannerController,
    private val homeFragment: HomeFragment
) : Observer<EvnerenContent> {

    override fun onChanged(evnerenDetail: EvnerenContent) {
        if (evnerenDetail.isShowBanner.visible) {
            // 3600 seconds, one hour, is written again on every visible update, so each such
            // update sets the expiration anew.
            item.mainActivityViewModel.mainDto.localDataRepo.setEvnerenExpirationSeconds(3600)
            homeFragment.setRewardButtonVisibility(VisibilityState.VISIBLE)
            val imageLoaderService =
                (homeFragment.requireActivity().applicationContext as CyteVanApplication).appComponent.imageLoaderService
            imageLoaderService.loadPlainImage(
                homeFragment.requireContext(),
                evnerenDetail.imageUrl,
                homeFragment.homeBinding.menuButton,
                0
            )
        } else {
            // Hidden content only hides the button; the stored expiration and the menu button
            // image are left as they were.
            homeFragment.setRewardButtonVisibility(VisibilityState.HIDE)
        }
    }
}
