/*
 * Helpers for views on screen. One checks whether a view is shown and has a visible area
 * overlapping the display bounds. The other shows or hides a shimmer placeholder, starting or
 * stopping its animation.
 */
package app.model

import android.content.res.Resources
import android.graphics.Rect
import android.view.View
import com.facebook.shimmer.ShimmerFrameLayout

object ViewVisibilityUtil {

    fun isViewVisible(view: View?): Boolean {
        if (view == null) return false
        if (!view.isShown) {
            return false
        }
        val actualPosition = Rect()
        // Fills the rect with the part of the view that is not clipped, in the view's own
        // coordinates.
        view.getLocalVisibleRect(actualPosition)
        val screen = Rect(
            0, 0, Resources
                .getSystem().displayMetrics.widthPixels,
            Resources.getSystem().displayMetrics.heightPixels
        )
        // intersect also shrinks actualPosition to the overlap, but only the Boolean result is
        // used.
        return actualPosition.intersect(screen)
    }

    fun applyVisibility(
        visibilityState: VisibilityState,
        view: ShimmerFrameLayout
    ) {
        if (visibilityState.visible) {
            view.visibility = View.VISIBLE
            // Start the shimmer animator only when it is idle and attached to a callback
            view.startShimmer()
        } else {
            // The shimmer is stopped before the view is hidden. Its children are then removed, so
            // showing it again displays no content until views are added back.
            view.stopShimmer()
            view.visibility = View.GONE
            view.removeAllViews()
        }
    }
}
