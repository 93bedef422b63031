/*
 * Prepares the interest-point spotlight. After a 150 ms pause it resets the home screen and builds
 * the overlay views. It then posts a SpotlightStarter to the home scroll view, so the spotlight is
 * built on a later main-thread pass. Taps on the overlay go to a DispatchingClickListener holding
 * the controller.
 */
package app.pointinfo

import android.app.Activity
import android.graphics.Rect
import android.view.View
import android.widget.FrameLayout
import com.valvilio.gap.ads.mission_core.activity.DispatchingClickListener
import java.util.Objects
import kotlinx.coroutines.delay
import jp.co.valvilio.cytevan.android.R
import jp.co.valvilio.cytevan.android.view.home.HomeFragment
import jp.co.valvilio.cytevan.android.view.home.pointinfocard.PointInfoCardFragment

suspend fun spotlightCoroutine(
  controller: SpotlightController,
  fragment: PointInfoCardFragment,
  activity: Activity,
  anchorView: View) {
    // Short pause before preparing the home screen
    delay(150L)
 controller.resetHomeScreen(fragment)
    val parent = FrameLayout(activity)
    val inflater = activity.layoutInflater
    // With a non-null root, inflate attaches the layout to parent and returns parent, so
    // overlayLayout is that FrameLayout.
    val overlayLayout = inflater.inflate(R.layout.layout_target, parent)
    val tooltipView = parent.rootView.findViewById<View>(R.id.anchor_dummy_view)

    Objects.requireNonNull(fragment.pointInfoCardFragmentFactory)

    // Left empty here and filled by SpotlightStarter when it runs.
    val visibleRect = Rect()

    val homeFragment = fragment.parentFragment as HomeFragment
    val scrollView: FrameLayout =
        homeFragment.nestedScrollView

    scrollView.post(SpotlightStarter(anchorView, visibleRect, controller, tooltipView, fragment, activity, overlayLayout))

    overlayLayout.setOnClickListener(DispatchingClickListener(controller))
    }
