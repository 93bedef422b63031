package app.evolve2

import android.graphics.drawable.LayerDrawable
import app.image.AnimatedImage

/**
 * All three start null and must be null-checked before use.
 */
data class NorbeLioPandaDrawableDTO (
    var characterLayerDrawable: LayerDrawable? = null,
    var pandaJumpingAnimation: AnimatedImage? = null,
    var pandaKiraKiraAnimation: AnimatedImage? = null
)
