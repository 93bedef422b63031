package app.norbelio

import android.graphics.drawable.Drawable

class DrawableLoadTarget(
    private val onLoaded: () -> Unit,
    private val state: NorbeLioViewModelHolder,
    private val animation: b9.a_2
) : n1.a_2() {

    override fun b(drawable: Drawable?) {}

    /**
     * onLoaded always runs first; d() is called only when coaching is disabled.
     */
    override fun a(drawable: Drawable?) {
        onLoaded()
        if (!state.norbeLioViewModel.isCoachingEnabled()) {
            animation.d()
        }
    }
}
