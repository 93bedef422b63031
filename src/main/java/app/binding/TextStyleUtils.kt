package app.binding

import android.graphics.Typeface
import android.text.Html
import android.text.Spanned
import android.text.SpannableString
import android.text.style.StyleSpan
import android.widget.TextView

fun TextView.makeBold() {
    // Bolds the whole current text; existing spans are copied into the new SpannableString.
    val spannableString = SpannableString(this.text)
    spannableString.setSpan(
        StyleSpan(Typeface.BOLD),
        0,
        spannableString.length,
        Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
    )
    this.text = spannableString
}

/**
 * A null text leaves the view unchanged; otherwise it is wrapped in <b> and parsed as HTML.
 */
fun setBoldText(textView: TextView, text: String?) {
    text?.let {
        textView.text = Html.fromHtml("<b>$text</b>", Html.FROM_HTML_MODE_LEGACY)
    }
}

/**
 * Null content leaves the text as it was.
 */
fun setHtmlContent(textView: TextView, htmlContent: String?) {
    htmlContent?.let {
        textView.text = Html.fromHtml(it, Html.FROM_HTML_MODE_LEGACY)
    }
}
