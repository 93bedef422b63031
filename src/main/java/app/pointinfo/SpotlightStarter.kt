package app.pointinfo

import android.app.Activity
import android.graphics.PointF
import android.graphics.Rect
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import com.takusemba.spotlight.Spotlight
import com.takusemba.spotlight.Target
import com.takusemba.spotlight.shape.RoundedRectangle
import java.util.Objects
import jp.co.valvilio.cytevan.android.R
import jp.co.valvilio.cytevan.android.view.home.pointinfocard.PointInfoCardFragment

/**
 * Runs as a posted Runnable, so the anchor's window position and visible rect are read after the
 * pending layout pass instead of when it is created.
 */
class SpotlightStarter(
        private val anchorView: View,
        private val visibleRect: Rect,
        private val controller: SpotlightController,
        private val tooltipView: View?,
        private val fragment: PointInfoCardFragment,
        private val activity: Activity,
        private val overlayLayout: View) : Runnable {


    override fun run() {
        // Overwrites the shared rect. Its top sets the tooltip's height and its size sets the
        // target, so both follow only the on-screen part of the anchor.
        anchorView.getGlobalVisibleRect(visibleRect)
        // The tooltip reaches down to the top of the anchor's visible area (its text stands at its bottom, on the dimmed background)
        val params = ConstraintLayout.LayoutParams(
            ConstraintLayout.LayoutParams.MATCH_PARENT,
            visibleRect.top
        )
        tooltipView?.layoutParams = params
        // Any spotlight already held by the controller is finished before it is replaced below.
        controller.spotlight?.finish()

        val mFragmentFactory = fragment.pointInfoCardFragmentFactory

        //Spotlight
        val anchorLocation = IntArray(2)
        anchorView.getLocationInWindow(anchorLocation)
        // 2.toFloat() forces float division. For example, x=100 and width=201 give a centre x of
        // 200.5, not 200.
        val target = Target.Builder()
            .setAnchor(
                PointF(
                    anchorLocation[0] + anchorView.width / 2.toFloat(),
                    anchorLocation[1] + anchorView.height / 2.toFloat()
                )
            )
            .setShape(RoundedRectangle(visibleRect.height().toFloat(), visibleRect.width().toFloat(), 0f))
            .setOverlay(overlayLayout)
            .setOnTargetListener(SpotlightTargetListener(controller, fragment))
            .build()
        // Throws NullPointerException when the factory is null, so no new spotlight is built or
        // stored.
        Objects.requireNonNull(mFragmentFactory)

        val spotlight = Spotlight.Builder(activity)
            .setTargets(target)
            .setBackgroundColorRes(R.color.coach_background)
            .build()
        // Kept on the controller so that the next run can finish it.
        controller.spotlight = spotlight
        spotlight.start()
    }
}
