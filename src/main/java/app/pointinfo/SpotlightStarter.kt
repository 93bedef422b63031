package app.pointinfo

import android.animation.ObjectAnimator
import android.app.Activity
import android.graphics.PointF
import android.graphics.Rect
import android.view.View
import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintLayout
import com.takusemba.spotlight.SpotlightView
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
        private val tooltipView: View,
        private val fragment: PointInfoCardFragment,
        private val activity: Activity,
        private val overlayLayout: View) : Runnable {


    override fun run() {
        // Overwrites the shared rect. Its top sets the tooltip margin and its size sets the
        // target, so both follow only the on-screen part of the anchor.
        anchorView.getGlobalVisibleRect(visibleRect)
        // Move the tooltip down to the top of the anchor's visible area
        val params = ConstraintLayout.LayoutParams(
            ConstraintLayout.LayoutParams.MATCH_PARENT,
            ConstraintLayout.LayoutParams.MATCH_PARENT
        )
        val top: Int = visibleRect.top
        params.setMargins(0, top, 0, 0)
        tooltipView.layoutParams = params
        // Any spotlight already held by the controller gets a() before it is replaced below.
        controller.spotlight?.a()

        val mFragmentFactory = fragment.pointInfoCardFragmentFactory

        //Spotlight
        val targets = ArrayList<q9.e_2>()
        val builder = q9.e_2.a_2()
        val outLocation2 = IntArray(2)
        anchorView.getLocationInWindow(outLocation2)
        // 2.toFloat() forces float division. For example, x=100 and width=201 give a centre x of
        // 200.5, not 200.
        builder.a = PointF(
            outLocation2[0] + anchorView.width / 2.toFloat(),
            outLocation2[1] + anchorView.height / 2.toFloat()
        )
        builder.b = s9.b_2(
            visibleRect.height(),
            visibleRect.width(),
            0f

        )
        builder.d = overlayLayout
        val target = SpotlightTargetListener(controller, fragment)
        builder.e = target
        targets.add(
            q9.e_2(
                builder.a,
                builder.b,
                builder.c,
                builder.d,
                target
            )
        )
        // Throws NullPointerException when the factory is null, so no new spotlight is built or
        // stored.
        Objects.requireNonNull(mFragmentFactory)

        val builder2 = q9.a_2.a_3(activity)

        if (targets.isEmpty()) {
            throw IllegalArgumentException("targets should not be empty. ")
        }
        builder2.a = targets.toTypedArray()

        builder2.d = e0.a_2.c_2.a(builder2.e, R.color.coach_background)
        val spotlightView2 = SpotlightView(builder2.e, null, 0, builder2.d)
        val spotlightTargets = builder2.a
            ?: throw IllegalArgumentException("targets should not be null. ")
        val rootLayout = builder2.e.window.decorView as ViewGroup
        val spotlight = q9.a_2(
            spotlightView2,
            spotlightTargets,
            builder2.b,
            builder2.c,
            rootLayout,
            null
        )
        // Kept on the controller so that the next run can call a() on it.
        controller.spotlight = spotlight

        // Fade the spotlight in
        val listener = q9.c_2(spotlight)
        ObjectAnimator.ofFloat(
            spotlightView2,
            "alpha",
            0f,
            1f
        ).apply {
            // Uses the same duration and interpolator as those handed to the spotlight above.
            duration = builder2.b
            interpolator = builder2.c
            addListener(listener)
        }.start()
    }
}
