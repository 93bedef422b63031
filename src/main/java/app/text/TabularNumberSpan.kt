/*
 * Applies the given typeface with the OpenType tnum feature, which gives digits equal widths,
 * during both measuring and drawing so the two agree; a null typeface leaves the paint untouched.
 */
package app.text

import android.graphics.Typeface
import android.text.TextPaint
import android.text.style.MetricAffectingSpan

class TabularNumberSpan(
    val typeface: Typeface?
) : MetricAffectingSpan() {
    override fun updateMeasureState(tp: TextPaint) {
        typeface?.let {
            tp.typeface = typeface
            tp.fontFeatureSettings = "tnum"
        }
    }

    override fun updateDrawState(tp: TextPaint) {
        typeface?.let {
            tp.typeface = typeface
            tp.fontFeatureSettings = "tnum"
        }
    }
}
