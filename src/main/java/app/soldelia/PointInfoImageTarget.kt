package app.soldelia

import android.graphics.drawable.Drawable
import android.view.View
import android.widget.ImageView
import com.linecorp.apng.ApngDrawable
import app.viewmodel2.PointInfoViewModel
import target.DrawableTarget

class PointInfoImageTarget(
    private val point_info_non_logged_in_panda: ImageView,
    private val animation: ApngDrawable,
    private val viewModel: PointInfoViewModel,
) : DrawableTarget() {

    /**
     * Once the drawable is ready, the static panda view is hidden and the animation is started in
     * its place.
     */
    override fun onResourceReady(resource: Drawable) {
        point_info_non_logged_in_panda.visibility = View.INVISIBLE
        animation.start()
    }

    override fun onLoadCleared(placeholder: Drawable?) {
        // On clear, the animation is stopped only while the view model reports its data as loaded.
        if (viewModel.isDataLoaded) {
            animation.stop()
        }
    }
}
