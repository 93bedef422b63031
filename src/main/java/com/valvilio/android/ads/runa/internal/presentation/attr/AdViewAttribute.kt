/*
 * Reads ad-view settings from an XML AttributeSet once, at construction: spot id, spot code and
 * size from the AdView_Layout styleable, plus the view's android:id, layout_width and
 * layout_height. Every value starts from a default and keeps it when attr is null, when the
 * attribute is missing, or when reading throws.
 */
package com.valvilio.android.ads.runa.internal.presentation.attr

import android.annotation.SuppressLint
import android.content.Context
import android.content.res.TypedArray
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import com.valvilio.gap.ads.client.util.Logger
import com.valvilio.android.ads.runa.AdSize
import com.valvilio.android.ads.runa.R

@SuppressLint("ResourceType")
internal class AdViewAttribute(c: Context, attr: AttributeSet?) {

    /**
     * -1 when attr is null or reading failed before this point; a freshly generated id when
     * android:id is absent.
     */
    private val viewId: Int

    val spotId: String?

    private val spotCode: String?

    val size: AdSize

    /**
     * Pixel size from android:layout_width, or the MATCH_PARENT or WRAP_CONTENT constant;
     * WRAP_CONTENT by default.
     */
    val width: Int

    val height: Int

    init {
        // Values collect in locals so that each val is assigned exactly once at the end, whether
        // the try block finished or threw.
        var spotId: String? = null
        var spotCode: String? = null
        var spotSize = AdSize.DEFAULT
        var id: Int = -1
        var width: Int = ViewGroup.LayoutParams.WRAP_CONTENT
        var height: Int = ViewGroup.LayoutParams.WRAP_CONTENT
        attr?.let {
            var a: TypedArray? = null
            var customAttrs: TypedArray? = null
            try {
                a = c.resources.obtainAttributes(it, R.styleable.AdView_Layout)
                if (a.hasValue(R.styleable.AdView_Layout_adSpotId)) {
                    spotId = a.getString(R.styleable.AdView_Layout_adSpotId)
                }
                if (a.hasValue(R.styleable.AdView_Layout_adSpotCode)) {
                    spotCode = a.getString(R.styleable.AdView_Layout_adSpotCode)
                }
                if (a.hasValue(R.styleable.AdView_Layout_adSpotSize)) {
                    val sizeValue = a.getInt(R.styleable.AdView_Layout_adSpotSize, 0)
                    // Only these three sizes are recognized; any other stored int leaves
                    // AdSize.DEFAULT.
                    when (sizeValue) {
                        AdSize.ASPECT_FIT.get() -> spotSize = AdSize.ASPECT_FIT
                        AdSize.CUSTOM.get() -> spotSize = AdSize.CUSTOM
                        AdSize.UNSAFE_CUSTOM.get() -> spotSize = AdSize.UNSAFE_CUSTOM
                    }
                }

                // The indices 0, 1 and 2 read below follow the order of this array.
                customAttrs = c.obtainStyledAttributes(attr, intArrayOf(android.R.attr.id,
                        android.R.attr.layout_width, android.R.attr.layout_height))
                // A new id is generated on every read but is used only when android:id is absent.
                id = customAttrs.getResourceId(0, View.generateViewId())
                width = customAttrs.getLayoutDimension(1, ViewGroup.LayoutParams.WRAP_CONTENT)
                height = customAttrs.getLayoutDimension(2, ViewGroup.LayoutParams.WRAP_CONTENT)
            } catch (e: Exception) {
                // Failures are logged and swallowed; values read before the throw are kept, the
                // rest stay at their defaults.
                Logger.e("AdViewAttribute", e)
            } finally {
                // Both arrays are null-checked because a throw can happen before either obtain
                // call returns.
                customAttrs?.recycle()
                a?.recycle()
            }
        }

        this.spotId = spotId
        this.spotCode = spotCode
        this.size = spotSize
        this.viewId = id
        this.width = width
        this.height = height
    }
}
