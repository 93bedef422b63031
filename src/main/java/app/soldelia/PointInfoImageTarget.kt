package app.soldelia

import android.graphics.drawable.Drawable
import android.view.View
import android.widget.ImageView
import com.linecorp.apng.ApngDrawable
import app.viewmodel2.PointInfoViewModel
import androidx.vectordrawable.graphics.drawable.Animatable2Compat

class PointInfoImageTarget(
    private val point_info_non_logged_in_panda: ImageView,
    private val animation: ApngDrawable,
    private val viewModel: PointInfoViewModel,
) : Animatable2Compat.AnimationCallback() {

    /**
     * The view shows the animation while it runs and is hidden when it ends.
     */
    override fun onAnimationStart(drawable: Drawable) {
        animation.start()
    }

    override fun onAnimationEnd(drawable: Drawable) {
        point_info_non_logged_in_panda.visibility = View.INVISIBLE
        // At the end, the animation is stopped only while the view model reports its data as loaded.
        if (viewModel.isDataLoaded) {
            animation.stop()
        }
    }
}
