package app.pointinfo

import app.rat.RatTracker
import app.viewmodel2.PointInfoViewModel

class PointInfoAnalytics(
    private val analyticsService: RatTracker,
    private val pointInfoViewModel: PointInfoViewModel
) {

    /**
     * Every click is logged under the "top" page with the given target.
     */
    fun trackTarget(target: String) {
        analyticsService.trackClick("top", target)
    }

}
