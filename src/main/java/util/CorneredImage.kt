package util

import android.widget.TextView
import jp.co.valvilio.cytevan.android.R

/** Sets a point view's title with the card's corner chevron after it. */
fun setCorneredImage(view: TextView, text: String) {
    view.text = text
    view.setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, R.drawable.ic_chevron_right, 0)
}
