package pointinfo

import app.model.VisibilityState

/**
 * The point info card as a click target: a listener shows or hides its loading shimmer
 * (AchievedViewClickListener's point info card branch). PointInfoCardFragment implements it.
 */
interface PointInfoCardController {
    fun applyVisibility(state: VisibilityState)
}
