package com.valvilio.gap.ads.mission_ui.helper

import android.content.res.Resources
import android.widget.TextView
import com.valvilio.gap.ads.mission_core.helpers.LanguageSupportWrapper
import jp.co.valvilio.cytevan.android.R

/**
 * UiHelper
 * A collection of shared Helpers for UI components
 */
object UiHelper {
  /**
   * Sets 'points' label for a given quantity of points
   * @param resources Resources to access the string values
   * @param textView A TextView to set the string values
   * @param points The quantity of points
   */
  fun setPointsLabel(
    resources: Resources,
    textView: TextView,
    points: Int,
  ) {
    // Japanese and Traditional Chinese get no plural label; the TextView is left unchanged
    val lang = LanguageSupportWrapper.language
    if (lang != "ja" && lang != "zh-TW") {
      // Android picks the plural form from the points count, for example 1 versus 5 under English
      // rules.
      textView.text = resources.getQuantityString(R.plurals.rakutenrewardsdk_mission_point, points)
    }
  }
}
