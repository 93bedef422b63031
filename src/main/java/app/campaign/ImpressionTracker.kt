package app.campaign

import android.view.View

/**
 * Gives a list item's view the automation id its impression checks look for: prefix, position and
 * suffix joined, e.g. ("pdc_lv_i", 3, "_img") gives "pdc_lv_i3_img".
 */
object ImpressionTracker {
    fun tagView(prefix: String, position: Int, suffix: String, view: View) {
        view.contentDescription = "$prefix$position$suffix"
    }
}
