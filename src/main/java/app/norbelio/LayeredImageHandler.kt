package app.norbelio

import android.graphics.drawable.Drawable
import android.graphics.drawable.LayerDrawable
import app.coaching.NorbeLioUiService
import jp.co.valvilio.cytevan.android.view.home.HomeFragment
import norbelio.di.NorbeLioFactory

/** Stacks the panda and its overlay into the one drawable the coaching panda view shows. */
class LayeredImageHandler(
    val uiService: NorbeLioUiService,
    val homeFragment: HomeFragment,
    val factory: NorbeLioFactory
) {
    /** Missing layers are left out, so a panda without its overlay still shows. */
    fun createLayerDrawable(drawables: Array<Drawable?>): LayerDrawable =
        LayerDrawable(drawables.filterNotNull().toTypedArray())
}
