/*
 * A text view that loads a font file from the app's assets under font/ and applies it. The font
 * name comes either from a layout attribute read in the constructors or from a data-binding
 * attribute, and both routes end in applyTypeface. Loaded typefaces are kept in a per-instance
 * table of soft references, so a font is read again once the garbage collector clears its entry.
 */
package jp.co.valvilio.cytevan.android.view.uiservice.customview

import android.content.Context
import android.graphics.Typeface
import android.text.TextUtils
import android.util.AttributeSet
import android.util.Log
import android.view.View
import androidx.appcompat.widget.AppCompatTextView
import androidx.databinding.BindingAdapter
import app.listeners.FontableTextAttrs
import java.lang.ref.SoftReference
import java.util.Hashtable

/**
 * FontableTextView class
 */
class FontableTextView : AppCompatTextView {
    protected val TAG = FontableTextView::class.java.name

    /**
     * Keyed by the font file name exactly as given; access is guarded by synchronizing on the
     * table itself.
     */
    private val typefaceCache = Hashtable<String, SoftReference<Typeface>>()

    fun loadTypeface(context: Context, fontName: String): Typeface? {
        var typeface: Typeface? = null
        synchronized(typefaceCache) {
            typeface = typefaceCache[fontName]?.get()
            // A missing entry and a cleared soft reference both give null here, and both lead to
            // reading the asset again and storing a fresh reference.
            if (typeface == null) {
                typeface = Typeface.createFromAsset(context.assets, "font/$fontName")
                typefaceCache[fontName] = SoftReference(typeface)
            } else {
                typeface = typefaceCache[fontName]?.get()
            }
        }
        return typeface
    }

    fun applyTypeface(view: View, context: Context, fontName: String): Boolean {
        if (TextUtils.isEmpty(fontName)) {
            return false
        }
        var resultSet = true
        try {
            val typeface = loadTypeface(
                context, fontName
            )
            // A view of another type is left unchanged but still counts as success.
            if (view is AppCompatTextView) {
                view.setTypeface(typeface)
            }
        } catch (e: Exception) {
            Log.e(TAG, "Could not get typeface: $fontName", e)
            resultSet = false
        }
        return resultSet
    }

    fun setCustomFont(
        view: View, ctx: Context, attrs: AttributeSet?,
        attributeSet: IntArray, attr: Int
    ) {
        val typedArray = ctx.obtainStyledAttributes(attrs, attributeSet)
        // getString gives null when the attribute is absent, and prefixing an empty string turns
        // that into the text "null", which the next check filters out.
        val customFont = ("" + typedArray.getString(attr))
        if (customFont != "null") {
            applyTypeface(view, ctx, customFont)
        }
        // Recycled whether or not a font was applied.
        typedArray.recycle()
    }

    constructor(context: Context) : this(context, null)

    constructor(
        context: Context,
        attrs: AttributeSet?
    ) : this(context, attrs, 0) {
        val fontableTextAttrs = FontableTextAttrs.fontableTextView
        setCustomFont(this, context, attrs, fontableTextAttrs, 0)
    }

    constructor(context: Context, attrs: AttributeSet?, defStyle: Int) :
            super(context, attrs, defStyle) {
        val fontableTextAttrs = FontableTextAttrs.fontableTextView
        setCustomFont(this, context, attrs, fontableTextAttrs, 0)
    }

    companion object {
        /**
         * Runs when a layout sets bind:customFontName; an empty name makes applyTypeface return
         * false without changing the view.
         */
        @JvmStatic
        @BindingAdapter("bind:customFontName")
        fun setCustomFontName(view: FontableTextView, fontName: String) {
            view.applyTypeface(view, view.context, fontName)
        }
    }
}
