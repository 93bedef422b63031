package com.valvilio.gap.ads.mission_core.ui.achieved

import android.content.Context
import android.util.AttributeSet
import android.widget.LinearLayout

/** A LinearLayout that records the display's size in pixels when [getDisplaySize] is called. */
open class SizedLinearLayout @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyle: Int = 0
) : LinearLayout(context, attrs, defStyle) {

    var displayWidth = 0
    var displayHeight = 0

    fun getDisplaySize(context: Context) {
        val metrics = context.resources.displayMetrics
        displayWidth = metrics.widthPixels
        displayHeight = metrics.heightPixels
    }
}
