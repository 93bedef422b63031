/*
 * Holds a layered character drawable and two APNG animations, all null until assigned.
 */
package app.evolve2

import android.graphics.drawable.LayerDrawable
import com.linecorp.apng.ApngDrawable

data class NorbeLioPandaDrawableDTO (
    var characterLayerDrawable: LayerDrawable? = null,
    var pandaJumpingAnimation: ApngDrawable? = null,
    var pandaKiraKiraAnimation: ApngDrawable? = null
)
