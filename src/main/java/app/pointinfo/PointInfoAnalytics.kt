package app.pointinfo

import app.rat.RatTracker
import app.viewmodel2.PointInfoViewModel
import jp.co.valvilio.cytevan.android.model.pointinfo.PointInfoModel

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

    /**
     * The card's appear event for one result (the available point); investExpanded is the invest
     * group's state, which adds no event of its own.
     */
    fun sendPointInfoAppearEvents(data: PointInfoModel, investExpanded: Boolean) {
        if (data.data == null) return
        analyticsService.trackAppear("top", "ptc_app_top_available_point")
    }
}
