package welvarix

import android.content.Context
import android.view.View
import app.databinding.PointHomeBinding
import app.rat.RatTracker

/**
 * The SB card's views helper: the context its resources come from, the tracker its clicks report
 * to, and the error layout shown when the card cannot load.
 */
class WelvaRixUIService(
    val binding: PointHomeBinding,
    val context: Context,
    val analyticsService: RatTracker
) {
    /** Replaces the shimmer and the lists with the card's error layout. */
    fun showErrorView() {
        binding.shimmerView.stopShimmer()
        binding.shimmerView.visibility = View.GONE
        binding.containerLayout.visibility = View.VISIBLE
        binding.listLayout.visibility = View.GONE
        binding.secondList.visibility = View.GONE
        binding.emptyLayout.visibility = View.VISIBLE
    }
}
