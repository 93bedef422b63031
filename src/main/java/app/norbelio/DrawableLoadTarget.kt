/*
 * A Glide target that uses the drawable's arrival only as a signal: it runs onLoaded and reads the
 * coaching flag through the holder.
 */
package app.norbelio

import android.graphics.drawable.Drawable
import com.bumptech.glide.request.target.CustomTarget
import com.bumptech.glide.request.transition.Transition
import com.linecorp.apng.ApngDrawable

class DrawableLoadTarget(
    private val onLoaded: () -> Unit,
    private val state: NorbeLioViewModelHolder,
    private val animation: ApngDrawable
) : CustomTarget<Drawable>() {

    /**
     * Nothing to release, because the loaded resource is never stored.
     */
    override fun onLoadCleared(placeholder: Drawable?) {}

    /**
     * onLoaded always runs first; the animation is stopped only when coaching is disabled.
     */
    override fun onResourceReady(resource: Drawable, transition: Transition<in Drawable>?) {
        onLoaded()
        if (!state.norbeLioViewModel.isCoachingEnabled()) {
            animation.stop()
        }
    }
}
