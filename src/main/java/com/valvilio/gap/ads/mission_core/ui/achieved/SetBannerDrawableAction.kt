/*
 * Deferred action that, when invoked, shows the captured drawable in the banner's icon view.
 */
package com.valvilio.gap.ads.mission_core.ui.achieved

import android.graphics.drawable.Drawable

internal class SetBannerDrawableAction(
    private val banner: BannerStyle,
    private val drawable: Drawable
) : () -> Unit {
    override fun invoke() {
        banner.icon.setImageDrawable(drawable)
    }
}
