/*
 * Turns the XML attributes of a carousel ad view into read-only settings. The init block seeds
 * local defaults, overwrites them only when an AttributeSet is supplied, and then assigns each
 * property exactly once. Custom attributes and padding are read with Resources.obtainAttributes,
 * which ignores theme and style defaults. Two reads use Context.obtainStyledAttributes with
 * defStyleAttr and defStyleRes: the adSpotIds array reference, and the id and layout size. The
 * overhang, separator and offset values are clamped to zero or more at the end.
 */
package quatevan.carousel

import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup.LayoutParams.WRAP_CONTENT
import com.valvilio.gap.ads.client.util.Logger
import com.valvilio.android.ads.runa.AdSize
import com.valvilio.android.ads.runa.R
import kotlin.math.max

/**
 * All parsing runs in the constructor, so an invalid adSpotIds entry makes construction itself
 * throw.
 */
internal class CarouselAttributes(
    c: Context,
    attrs: AttributeSet?,
    defStyleAttr: Int,
    defStyleRes: Int = 0
) {
    private val viewId: Int
    private val layoutWidth: Int
    private val layoutHeight: Int

    /**
     * Holds the plain android:padding value, read separately from the per-side values. No side
     * overrides another here, and 0 stands for both "absent" and "zero".
     */
    val padding: Int
    val paddingLeft: Int
    val paddingStart: Int
    val paddingTop: Int
    val paddingRight: Int
    val paddingEnd: Int
    val paddingBottom: Int

    /**
     * Null when attrs is null or adSpotIds is not written in the XML. Otherwise it keeps the valid
     * entries in XML order, duplicates included. It can be empty if every entry was blank or not
     * positive.
     */
    val adSpotIds: Array<String>?

    val pagerSnapEnabled: Boolean
    val nestedAdsSize: AdSize
    val nestedAdsCustomWidth: Int
    val nestedAdsCustomHeight: Int
    val adsOverhangWidth: Int
    val adsSeparatorWidth: Int
    val offsetStart: Int
    val offsetEnd: Int
    val indicatorEnabled: Boolean
    val indicatorBackground: Int


    /**
     * Every property is a val, so values are gathered in locals first and each field is assigned
     * once at the end.
     */
    init {
        var viewId = View.NO_ID
        var layoutWidth = WRAP_CONTENT
        var layoutHeight = WRAP_CONTENT
        var padding = 0
        var paddingLeft = 0
        var paddingStart = 0
        var paddingTop = 0
        var paddingRight = 0
        var paddingEnd = 0
        var paddingBottom = 0
        var adSpotIds: Array<String>? = null
        var pagerSnapEnabled = false
        var nestedAdsSize = AdSize.DEFAULT
        var nestedAdsCustomWidth = 0
        var nestedAdsCustomHeight = 0
        var adsOverhangWidth = 0
        var adsSeparatorWidth = 0
        var offsetStart = 0
        var offsetEnd = 0
        var indicatorEnabled = false
        var indicatorBackground = Color.WHITE

        if (attrs != null) {
            val res = c.resources
            res.obtainAttributes(attrs, R.styleable.CarouselAdView_Layout).apply {
                // Parse 'adSpotIds' attribute
                if (hasValue(R.styleable.CarouselAdView_Layout_adSpotIds)) {
                    // The hasValue check looks at the unstyled array, but the array reference
                    // itself is resolved through theme and style. The TypedArray is recycled
                    // inside run, before the ID is used.
                    c.obtainStyledAttributes(attrs, R.styleable.CarouselAdView_Layout, defStyleAttr, defStyleRes)
                        .run { getResourceId(R.styleable.CarouselAdView_Layout_adSpotIds, 0).also { recycle() } }.also {
                            val spotIds = mutableListOf<String>()

                            res.getStringArray(it).forEach { id ->
                                if (!id.isNullOrBlank()) {
                                    try {
                                        // Each entry keeps its original text. For example, "007"
                                        // parses to 7 and is stored as "007". "0" or "-3" is
                                        // logged and dropped. "abc", or a number too large for
                                        // Int, goes to the catch below.
                                        if (id.toInt() > 0) {
                                            spotIds.add(id)
                                        } else {
                                            Logger.error("'adSpotIds' must be above 0.")
                                        }
                                    } catch (e: Exception) {
                                        val message = "'adSpotIds' must be numeric string.($id)"
                                        Logger.error(message, e)
                                        // Unlike the blank and non-positive cases, a non-numeric
                                        // entry stops parsing and propagates out of the
                                        // constructor.
                                        throw IllegalArgumentException(message, e)
                                    }
                                } else {
                                    // A blank entry is only warned about and skipped; parsing
                                    // continues with the next entry.
                                    Logger.warn("Failed to parse CarouselAdView on XML. 'adSpotIds' must be not null or blank.")
                                }
                            }

                            adSpotIds = spotIds.toTypedArray()
                        }
                }

                // Parse `nestedAdsSize` attribute
                if (hasValue(R.styleable.CarouselAdView_Layout_nestedAdsSize)) {
                    // An absent value, or an int matching neither ASPECT_FIT nor CUSTOM, falls
                    // back to AdSize.DEFAULT.
                    nestedAdsSize = when (getInt(
                        R.styleable.CarouselAdView_Layout_nestedAdsSize,
                        0
                    )) {
                        AdSize.ASPECT_FIT.get() -> AdSize.ASPECT_FIT
                        AdSize.CUSTOM.get() -> AdSize.CUSTOM
                        else -> AdSize.DEFAULT
                    }
                }

                // Parse `pagerSnapEnabled`
                if (hasValue(R.styleable.CarouselAdView_Layout_pagerSnapEnabled)) {
                    pagerSnapEnabled = getBoolean(R.styleable.CarouselAdView_Layout_pagerSnapEnabled, false)
                }

                // Parse `nestedAdsCustomWidth`
                if (hasValue(R.styleable.CarouselAdView_Layout_nestedAdsCustomWidth)) {
                    // getLayoutDimension also accepts match_parent and wrap_content, which yield
                    // negative constants. These custom sizes are not clamped below, so negative
                    // values can reach the field.
                    nestedAdsCustomWidth =
                        getLayoutDimension(R.styleable.CarouselAdView_Layout_nestedAdsCustomWidth, 0)
                }

                // Parse `nestedAdsCustomHeight`
                if (hasValue(R.styleable.CarouselAdView_Layout_nestedAdsCustomHeight)) {
                    nestedAdsCustomHeight =
                        getLayoutDimension(R.styleable.CarouselAdView_Layout_nestedAdsCustomHeight, 0)
                }

                // Parse `adsOverhangWidth`
                if (hasValue(R.styleable.CarouselAdView_Layout_adsOverhangWidth)) {
                    // getDimensionPixelSize converts units such as dp to whole pixels. A negative
                    // result is clamped to 0 at the end of init.
                    adsOverhangWidth =
                        getDimensionPixelSize(R.styleable.CarouselAdView_Layout_adsOverhangWidth, 0)
                }

                // Parse `adsSeparatorWidth`
                if (hasValue(R.styleable.CarouselAdView_Layout_adsSeparatorWidth)) {
                    adsSeparatorWidth =
                        getDimensionPixelSize(R.styleable.CarouselAdView_Layout_adsSeparatorWidth, 0)
                }

                // Parse `offsetStart`
                if (hasValue(R.styleable.CarouselAdView_Layout_offsetStart)) {
                    offsetStart =
                        getDimensionPixelSize(R.styleable.CarouselAdView_Layout_offsetStart, 0)
                }

                // Parse `offsetEnd`
                if (hasValue(R.styleable.CarouselAdView_Layout_offsetEnd)) {
                    offsetEnd =
                        getDimensionPixelSize(R.styleable.CarouselAdView_Layout_offsetEnd, 0)
                }

                // Parse `indicatorEnabled`
                if (hasValue(R.styleable.CarouselAdView_Layout_indicatorEnabled)) {
                    indicatorEnabled =
                        getBoolean(R.styleable.CarouselAdView_Layout_indicatorEnabled, false)
                }

                // Parse `indicatorBackground`
                if (hasValue(R.styleable.CarouselAdView_Layout_indicatorBackground)) {
                    // getResourceId returns a resource ID only for a reference. For a literal
                    // color it returns the default, so the field holds either a resource ID or
                    // Color.WHITE.
                    indicatorBackground =
                        getResourceId(R.styleable.CarouselAdView_Layout_indicatorBackground, Color.WHITE)
                }

                // Recycled only after the last read, because a TypedArray must not be used once
                // recycled.
                recycle()
            }

            // The indexes 0, 1 and 2 used below follow the order of this int array.
            val attr =
                c.obtainStyledAttributes(
                    attrs,
                    intArrayOf(
                        android.R.attr.id,
                        android.R.attr.layout_width,
                        android.R.attr.layout_height
                    ),
                    defStyleAttr,
                    defStyleRes
                )
            // The default argument is evaluated before the call, so an ID is generated even when
            // android:id is present. With no AttributeSet, viewId stays NO_ID.
            viewId = attr.getResourceId(0, View.generateViewId())
            layoutWidth = attr.getLayoutDimension(1, WRAP_CONTENT)
            layoutHeight = attr.getLayoutDimension(2, WRAP_CONTENT)
            attr.recycle()


            // The indexes 0 to 6 at the reads below follow this order, with start and end placed
            // last. Reordering this array requires renumbering those reads.
            val paddingAttrs = res.obtainAttributes(
                attrs, intArrayOf(
                    android.R.attr.padding,
                    android.R.attr.paddingLeft,
                    android.R.attr.paddingTop,
                    android.R.attr.paddingRight,
                    android.R.attr.paddingBottom,
                    android.R.attr.paddingStart,
                    android.R.attr.paddingEnd
                )
            )

            padding = paddingAttrs.getDimensionPixelSize(0, 0)
            paddingLeft = paddingAttrs.getDimensionPixelSize(1, 0)
            paddingTop = paddingAttrs.getDimensionPixelSize(2, 0)
            paddingRight = paddingAttrs.getDimensionPixelSize(3, 0)
            paddingBottom = paddingAttrs.getDimensionPixelSize(4, 0)
            paddingStart = paddingAttrs.getDimensionPixelSize(5, 0)
            paddingEnd = paddingAttrs.getDimensionPixelSize(6, 0)

            paddingAttrs.recycle()
        }

        this.viewId = viewId

        this.layoutWidth = layoutWidth
        this.layoutHeight = layoutHeight

        this.padding = padding
        this.paddingLeft = paddingLeft
        this.paddingStart = paddingStart
        this.paddingTop = paddingTop
        this.paddingRight = paddingRight
        this.paddingEnd = paddingEnd
        this.paddingBottom = paddingBottom

        this.adSpotIds = adSpotIds

        this.pagerSnapEnabled = pagerSnapEnabled
        this.nestedAdsSize = nestedAdsSize
        this.nestedAdsCustomWidth = nestedAdsCustomWidth
        this.nestedAdsCustomHeight = nestedAdsCustomHeight
        // For example, an overhang of -8px becomes 0. The separator and offsets get the same
        // floor.
        this.adsOverhangWidth = max(0, adsOverhangWidth)
        this.adsSeparatorWidth = max(0, adsSeparatorWidth)
        this.offsetStart = max(0, offsetStart)
        this.offsetEnd = max(0, offsetEnd)
        this.indicatorEnabled = indicatorEnabled
        this.indicatorBackground = indicatorBackground
    }
}
