/*
 * Warms the image cache for both splash themes in a RalsaRioApiModel by handing each theme's image
 * URL to the presenter, tagged with its AppTheme.
 */
package app.splash2

import jp.co.valvilio.cytevan.android.common.Constant
import jp.co.valvilio.cytevan.android.dto.ralsaRio.RalsaRioApiModel

class SplashImagePrefetcher(private val presenter: SplashPresenter, private val model: RalsaRioApiModel?) {
    // Caches the image of each theme whose background color is valid
    suspend fun prefetch() {
        // The two theme checks are independent, so both, one or neither image may be requested.
        if (presenter.viewModel.isValidColor(model?.normalTheme?.bgColor)) {
            val imgUrl = model?.normalTheme?.imgUrl
            // A valid color alone does not guarantee a download, because preloadImage also skips
            // URLs that fail its secure-URL check.
            presenter.preloadImage(
                imgUrl,
                Constant.AppTheme.DEFAULT
            )
        }
        if (presenter.viewModel.isValidColor(model?.pandaTheme?.bgColor)) {
            presenter.preloadImage(
                model?.pandaTheme?.imgUrl,
                Constant.AppTheme.PANDA
            )
        }
    }

}
