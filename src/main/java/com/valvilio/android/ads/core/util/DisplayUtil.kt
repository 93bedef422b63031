/*
 * Converts ad sizes into pixel sizes that fit the device screen, using a screen helper chosen by
 * API level. The screen size is measured once, on first use, and reused by the inch, ppi and
 * fitting calculations, so a later rotation or resize is not reflected in them.
 * getUsableScreenSize and calcSizeByDensity query the helper on each call instead.
 */
package com.valvilio.android.ads.core.util

import android.content.Context
import android.os.Build
import android.util.DisplayMetrics
import android.view.View
import kotlin.math.pow
import kotlin.math.sqrt

class DisplayUtil(context: Context) {
    private val mScreenUtilUseCase: ScreenUtilUseCase = if (Build.VERSION_CODES.R <= Build.VERSION.SDK_INT) {
        ScreenUtilUseCaseImpl_30(context)
    } else {
        ScreenUtilUseCaseImpl(context)
    }

    val screenUseCase: ScreenUtilUseCase
        get() = mScreenUtilUseCase

    val density: Float
        get() = mScreenUtilUseCase.density

    /**
     * The height loses the view's current navigation bar height; the width and rotation come from
     * the real screen size.
     */
    fun getUsableScreenSize(view: View): Bound {
        val screenSize = mScreenUtilUseCase.realScreenSize
        return Bound(
            width = screenSize.width,
            height = screenSize.height - view.currentNavigationBarHeight,
            rotation = screenSize.rotation
        )
    }

    val screenSize by lazy { mScreenUtilUseCase.realScreenSize }

    /**
     * Gives the diagonal in inches from the dpi of each axis: 1080x2400 pixels at 420 dpi gives
     * sqrt(2.571² + 5.714²) ≈ 6.27.
     */
    val displayInch: Double
        get() {
            val displayMetrics = DisplayMetrics()
            mScreenUtilUseCase.display.getMetrics(displayMetrics)
            return sqrt(
                (screenSize.width.toDouble() / displayMetrics.xdpi).pow(2.0) +
                        (screenSize.height.toDouble() / displayMetrics.ydpi).pow(2.0)
            )
        }

    /**
     * Divides the pixel diagonal by the inch diagonal: the example above gives 2631.8 / 6.27 ≈
     * 420.
     */
    val ppi: Float
        get() {
            val dia: Float = screenSize.width * screenSize.width + screenSize.height * screenSize.height
            return (sqrt(dia.toDouble()) / displayInch).toFloat()
        }

    /**
     * Calculate the right ad size ratio based on device current vertical and horizontal size
     * @param width ad width
     * @param height ad height
     */
    fun calcByDisplaySize(width: Float, height: Float): Bound = if (screenSize.width < width) {
        // An ad wider than the screen is scaled to the screen width, keeping its ratio, and the
        // call repeats so that a result still too tall is then scaled to the screen height. On a
        // 1080x1920 screen, 1200x600 becomes 1080x540.
        val result = calcHeightByRatio(width, height)
        calcByDisplaySize(result.width, result.height)
    } else if (screenSize.height < height) {
        val result = calcWidthByRatio(width, height)
        calcByDisplaySize(result.width, result.height)
    } else {
        Bound(width, height, screenSize.orientation)
    }

    fun calcByDisplaySize(width: Int, height: Int) = calcByDisplaySize(width.toFloat(), height.toFloat())

    fun calcHeightByRatio(width: Float, height: Float): Bound {
        val newHeight = screenSize.width * height / width

        return Bound(width = screenSize.width, height = newHeight, rotation = screenSize.orientation)
    }

    fun calcHeightByRatio(width: Int, height: Int) = calcHeightByRatio(width.toFloat(), height.toFloat())

    /**
     * Converts dp to pixels by multiplying by the density, so 320x50 at 2.75 gives 880x137.5; the
     * rotation comes from the display, not from screenSize.
     */
    fun calcSizeByDensity(width: Int, height: Int) = Bound(
        width.times(mScreenUtilUseCase.density),
        height.times(mScreenUtilUseCase.density),
        mScreenUtilUseCase.display.rotation
    )

    fun calcWidthByRatio(width: Float, height: Float): Bound {
        val newWidth = screenSize.height * width / height

        return Bound(width = newWidth, height = screenSize.height, rotation = screenSize.orientation)
    }
}
