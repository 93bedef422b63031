/*
 * A text span that applies one fixed Typeface both when text is drawn and when it is measured, in
 * place of the family name passed to TypefaceSpan.
 */
package app.ui.badge

import android.graphics.Typeface
import android.text.TextPaint
import android.text.style.TypefaceSpan

/**
 * Custom span class for changing the typeface.
 */
class CustomTypefaceSpan(family: String?, newType: Typeface) : TypefaceSpan(family) {

    private val typeface: Typeface = newType

    override fun updateDrawState(ds: TextPaint) {
        ds.typeface = typeface
    }

    override fun updateMeasureState(paint: TextPaint) {
        paint.typeface = typeface
    }
}
