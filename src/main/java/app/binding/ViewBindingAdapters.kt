/*
 * Data binding adapters that let layout XML set an image from a URL, top and right margins, HTML
 * text, a text size in sp, and a background tint or text colour from a colour string. Each adapter
 * works only on the view it is given and keeps no state. The two colour adapters log a colour
 * string that cannot be parsed through the application's log service instead of throwing.
 */
package app.binding

import android.graphics.Color
import android.content.res.ColorStateList
import android.util.TypedValue
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.annotation.DrawableRes
import androidx.core.text.HtmlCompat
import androidx.databinding.BindingAdapter
import app.logging.LogErrorType
import com.bumptech.glide.Glide
import jp.co.valvilio.cytevan.android.common.application.CyteVanApplication
import kotlin.jvm.JvmStatic

object ViewBindingAdapters {

    @JvmStatic
    @BindingAdapter(value = ["bind:imageUrl", "bind:placeHolderImage"], requireAll = false)
    fun loadImage(view: ImageView, imageUrl: String?, @DrawableRes placeHolderImage: Int?) {
        // A null URL returns before Glide is used, so the view keeps whatever image it already
        // had.
        val builder =
            imageUrl?.let { Glide.with(view.context).load(it) } ?: return
        // With no placeholder id this is null, and the request goes straight into the view without
        // a placeholder.
        val withPlaceHolder = placeHolderImage?.let { builder.placeholder(it) }
        withPlaceHolder?.into(view) ?: builder.into(view)
    }

    @JvmStatic
    @BindingAdapter("layoutMarginTop")
    fun setLayoutMarginTop(view: View, value: Float) {
        // The cast throws ClassCastException when the view's layout params carry no margins.
        // Assigning the params back makes the view lay out again with the new margin.
        val layoutParams = view.layoutParams as ViewGroup.MarginLayoutParams
        // The fraction is dropped, so 8.9f gives a margin of 8 pixels.
        layoutParams.topMargin = value.toInt()
        view.layoutParams = layoutParams
    }

    @JvmStatic
    @BindingAdapter("layoutMarginRight")
    fun setLayoutMarginRight(view: View, value: Float) {
        val layoutParams = view.layoutParams as ViewGroup.MarginLayoutParams
        layoutParams.rightMargin = value.toInt()
        view.layoutParams = layoutParams
    }

    @JvmStatic
    @BindingAdapter("bind:htmlText")
    fun TextView.setHtmlText(txt: String) {
        this.text = HtmlCompat.fromHtml(txt, HtmlCompat.FROM_HTML_MODE_LEGACY)
    }

    @JvmStatic
    @BindingAdapter("setTextSizeSP")
    fun TextView.setTextSizeSp(textSize: Float) {
        // Sizes at or below 1 fall back to 16sp. An unset 0f binding therefore gives 16sp, while
        // 14f stays 14sp.
        if (textSize > 1f) {
            setTextSize(TypedValue.COMPLEX_UNIT_SP, textSize)
        } else {
            setTextSize(TypedValue.COMPLEX_UNIT_SP, 16f)
        }
    }

    object ColorBindingAdapters {

        @JvmStatic
        @BindingAdapter("backgroundTint")
        fun View.setBackgroundTint(colorString: String?) {
            if (colorString.isNullOrEmpty()) return
            // The application context must be the app's own application class, or this cast throws
            // before the colour is parsed.
            val pbApplication = this.context.applicationContext as CyteVanApplication
            val applicationComponent = pbApplication.appComponent
            try {
                // Color.parseColor throws IllegalArgumentException for a string it cannot read.
                // The exception is logged and the existing tint stays.
                backgroundTintList =
                    ColorStateList.valueOf(Color.parseColor(colorString))
            } catch (e: IllegalArgumentException) {
                applicationComponent.logService.logException(e, LogErrorType.UnexpectedError)
            }
        }

        @JvmStatic
        @BindingAdapter("textColor")
        fun TextView.setTextColor(colorString: String?) {
            if (colorString.isNullOrEmpty()) return
            val pbApplication = this.context.applicationContext as CyteVanApplication
            val applicationComponent = pbApplication.appComponent
            try {
                // This call resolves to TextView's own setTextColor(Int), not back to this
                // adapter, because member functions win over extensions.
                setTextColor(Color.parseColor(colorString))
            } catch (e: IllegalArgumentException) {
                applicationComponent.logService.logException(e, LogErrorType.UnexpectedError)
            }
        }
    }
}
