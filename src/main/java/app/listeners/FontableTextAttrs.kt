package app.listeners

import jp.co.valvilio.cytevan.android.R

/**
 * The styleable attributes FontableTextView reads from its layout (index 0: customFontName).
 */
object FontableTextAttrs {
    val fontableTextView: IntArray
        get() = R.styleable.FontableTextView
}
