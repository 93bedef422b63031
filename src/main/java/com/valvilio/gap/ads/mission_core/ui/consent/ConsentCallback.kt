/*
 * Callable that puts each Drawable it receives into the ImageView it was built with.
 */
package com.valvilio.gap.ads.mission_core.ui.consent

import android.graphics.drawable.Drawable
import android.widget.ImageView

internal class ConsentCallback(private val view: ImageView) : (Drawable) -> Unit {

    override fun invoke(result: Drawable) {
        view.setImageDrawable(result)
    }
}
