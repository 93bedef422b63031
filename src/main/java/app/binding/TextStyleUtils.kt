package app.binding

import android.graphics.Typeface
import android.text.Spannable
import android.text.SpannableString
import android.text.style.StyleSpan
import android.widget.TextView
import androidx.core.text.HtmlCompat

/** Text styling the drawer and the home cards apply to their labels. */
object TextStyleUtils {

    /** Bolds the whole of the text the view already shows. */
    @JvmStatic
    fun makeBold(view: TextView) {
        view.text = bold(view.text ?: "")
    }

    /** Shows [text] in bold; a null text clears the view. */
    @JvmStatic
    fun setBoldText(view: TextView, text: CharSequence?) {
        view.text = text?.let { bold(it) }
    }

    /** Shows [text] read as HTML markup; a null text clears the view. */
    @JvmStatic
    fun setHtmlContent(view: TextView, text: String?) {
        view.text = text?.let { HtmlCompat.fromHtml(it, HtmlCompat.FROM_HTML_MODE_LEGACY) }
    }

    private fun bold(text: CharSequence): SpannableString =
        SpannableString(text).apply {
            setSpan(StyleSpan(Typeface.BOLD), 0, length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        }
}
