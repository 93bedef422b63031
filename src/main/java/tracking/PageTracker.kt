package tracking

import app.listeners.InAppReviewProvider
import app.main.MainViewModel
import jp.co.valvilio.cytevan.android.MainActivity

/**
 * Sends the page-view event of the screen MainActivity shows through the app's RAT tracker, on
 * each navigation and again when the activity resumes.
 */
class PageTracker(
    private val activity: MainActivity,
    val mainViewModel: MainViewModel,
    @Suppress("unused") private val factory: InAppReviewProvider
) {
    /** The page name is the current destination's id name (e.g. "nav_home"). */
    fun trackPage() {
        val destination = activity.navController.currentDestination ?: return
        val page = runCatching { activity.resources.getResourceEntryName(destination.id) }.getOrNull() ?: return
        activity.appComponent.ratTracker().trackPageView(page)
    }

    /** On resume the shown page counts as viewed again. */
    fun refresh() = trackPage()
}
