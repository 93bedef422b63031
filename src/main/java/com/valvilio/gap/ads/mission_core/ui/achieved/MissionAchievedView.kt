/*
 * A layout view that keeps the achievement data and a listener handed to it at construction, and
 * can build a round badge showing the mission's point count. Every constructor routes through
 * commonInit, so data is assigned before any caller can use the view. The badge comes from
 * createPointLayout, which reads data.point, and close clears the listener and detaches the view
 * from its parent.
 */
package com.valvilio.gap.ads.mission_core.ui.achieved

import android.content.Context
import android.util.AttributeSet
import android.util.TypedValue
import android.view.Gravity
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout

import com.valvilio.gap.ads.mission_core.R
import com.valvilio.gap.ads.mission_core.data.MissionAchievementData
import com.valvilio.gap.ads.mission_core.helpers.UIHelper

open class MissionAchievedView : SizedLinearLayout {
  /**
   * lateinit is safe to read after construction because all three constructors call commonInit,
   * which assigns it.
   */
  lateinit var data: MissionAchievementData
  var listener: MissionAchievedListener? = null

  constructor(context: Context, data: MissionAchievementData, listener: MissionAchievedListener) : super(context) {
    commonInit(context, data, listener)
  }

  constructor(context: Context, data: MissionAchievementData, listener: MissionAchievedListener, attrs: AttributeSet) : super(context, attrs) {
    commonInit(context, data, listener)
  }

  constructor(context: Context, data: MissionAchievementData, listener: MissionAchievedListener, attrs: AttributeSet, defStyle: Int) : super(context, attrs, defStyle) {
    commonInit(context, data, listener)
  }

  /**
   * The listener is cleared first so no callback reaches it after closing. Removal happens only
   * when the view is attached to a ViewGroup, so a second call only nulls the listener again.
   */
  fun close() {
    listener = null
    val parent = parent
    if (parent != null && parent is ViewGroup) {
      parent.removeView(this)
    }
  }

  /**
   * getDisplaySize runs before data and listener are stored.
   */
  fun commonInit(context: Context, data: MissionAchievementData, listener: MissionAchievedListener) {
    getDisplaySize(context)
    this.data = data
    this.listener = listener
  }

  fun createPointLayout(context: Context): LinearLayout {
    val linearLayout  = LinearLayout(context)
    // The 35 dip side is converted to pixels for the current screen density and used for both
    // width and height, giving a square container for the circle background.
    val dsize = UIHelper.dipToPixel(context.resources!!, 35)
    linearLayout.layoutParams = LinearLayout.LayoutParams(dsize, dsize)
    linearLayout.orientation = LinearLayout.HORIZONTAL
    linearLayout.gravity = Gravity.CENTER

    val textView  = UIHelper.getWhiteTextView(context)
    textView.text = String.format("%d", data.point)
    // shrink the text when the point count needs three digits
    if (data.point != null && data.point!! > 99) {
      // For example, 100 is above 99 and gets 10 dip text, while 99 keeps the size that
      // getWhiteTextView gives.
      textView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 10f)
    }
    linearLayout.addView(textView)

    val image = ImageView(context)
    // The icon is a 15 dip square. FIT_CENTER scales the drawable to fit inside it without
    // changing its aspect ratio.
    val imageSizeDip = 15
    val params = LinearLayout.LayoutParams(UIHelper.dipToPixel(context.resources!!, imageSizeDip), UIHelper.dipToPixel(context.resources!!, imageSizeDip))
    image.scaleType = ImageView.ScaleType.FIT_CENTER
    image.setImageResource(R.drawable.rakutenreward_point)
    image.layoutParams = params
    linearLayout.addView(image)

    // The background is set on the container, so the red circle sits behind both the number and
    // the icon.
    linearLayout.setBackgroundResource(R.drawable.rakutenreward_red_circle)
    return linearLayout
  }
}
