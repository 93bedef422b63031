package com.valvilio.gap.ads.mission_core.ui.achieved

import android.graphics.drawable.Drawable
import com.valvilio.gap.ads.mission_core.api.client.tools.ImageDownload

/** Sets a downloaded drawable on the banner on the UI thread. */
class BannerImageLoader(private val banner: BannerStyle): (Drawable) -> Unit {
    override fun invoke(drawable: Drawable) {

        val bannerContext = banner.context
        // The banner's own context is passed as the activity, so the drawable is set on the UI
        // thread whatever thread delivers it.
        with(ImageDownload) {
            bannerContext.runOnUIThread(SetBannerDrawableAction(banner = banner, drawable = drawable))
        }
    }

}
