package textstyle

import android.graphics.Typeface
import android.widget.TextView
import androidx.core.text.HtmlCompat

/** The SPU card's texts: the title may carry HTML markup; the highlighted texts are bold. */
object SpuTextStyler {
    fun setTitle(view: TextView, title: String?) {
        view.text = HtmlCompat.fromHtml(title ?: "", HtmlCompat.FROM_HTML_MODE_LEGACY)
    }

    fun applyStyle(view: TextView) {
        view.setTypeface(view.typeface, Typeface.BOLD)
    }
}
