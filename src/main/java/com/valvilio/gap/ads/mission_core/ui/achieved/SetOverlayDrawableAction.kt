/*
 * Deferred action that, when invoked, sets the captured drawable as the modal overlay's icon
 * image.
 */
package com.valvilio.gap.ads.mission_core.ui.achieved

import android.graphics.drawable.Drawable

internal class SetOverlayDrawableAction(
    private val overlay: ModalOverlay,
    private val drawable: Drawable
) : () -> Unit {
    override fun invoke() {
        overlay.icon.setImageDrawable(drawable)
    }
}
