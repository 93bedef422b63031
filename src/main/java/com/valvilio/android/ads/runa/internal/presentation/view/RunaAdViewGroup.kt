/*
 * A ViewGroup base that blocks the public ways of adding and removing children. Each of those
 * overrides only logs a warning with an UnsupportedFeatureException as its cause, without
 * throwing, and leaves the children unchanged. Subclasses change their children only through the
 * Internal methods, which reach the ViewGroup implementations through super and so skip the
 * blocking overrides. Measuring and layout are left to the abstract subclasses.
 */
package com.valvilio.android.ads.runa.internal.presentation.view

import android.annotation.TargetApi
import android.content.Context
import android.os.Build
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import com.valvilio.gap.ads.client.util.Logger
import quatevan.carousel.UnsupportedFeatureException

internal abstract class RunaAdViewGroup : ViewGroup {

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(
        context,
        attrs,
        defStyleAttr
    )

    /**
     * The four-argument ViewGroup constructor only exists from API 21, hence the annotation;
     * subclasses must call one of these two constructors.
     */
    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    constructor(
        context: Context,
        attrs: AttributeSet?,
        defStyleAttr: Int,
        defStyleRes: Int
    ) : super(context, attrs, defStyleAttr, defStyleRes)

    /**
     * The exception is handed to Logger as a cause and never thrown, so a caller gets no error and
     * the child is not added; the other public add and remove overrides below follow the same
     * pattern.
     */
    override fun addView(child: View?) {
        Logger.warn(
            message = "`addView` is not supported.",
            cause = UnsupportedFeatureException("It cannot be executed because it does not support `addView`.")
        )
    }

    override fun addView(child: View?, index: Int) {
        Logger.warn(
            message = "`addView` is not supported.",
            cause = UnsupportedFeatureException("It cannot be executed because it does not support `addView`.")
        )
    }

    override fun addView(child: View?, width: Int, height: Int) {
        Logger.warn(
            message = "`addView` is not supported.",
            cause = UnsupportedFeatureException("It cannot be executed because it does not support `addView`.")
        )
    }

    override fun addView(child: View?, index: Int, params: ViewGroup.LayoutParams?) {
        Logger.warn(
            message = "`addView` is not supported.",
            cause = UnsupportedFeatureException("It cannot be executed because it does not support `addView`.")
        )
    }

    override fun addView(child: View?, params: ViewGroup.LayoutParams?) {
        Logger.warn(
            message = "`addView` is not supported.",
            cause = UnsupportedFeatureException("It cannot be executed because it does not support `addView`.")
        )
    }

    /**
     * Index -1 appends at the end in ViewGroup; a child without layout params gets the ones from
     * generateDefaultLayoutParams.
     */
    @JvmOverloads
    internal fun addViewInternal(child: View, index: Int = -1) {
        addViewInternal(child, index, child.layoutParams ?: generateDefaultLayoutParams())
    }

    internal fun addViewInternal(child: View, index: Int, params: ViewGroup.LayoutParams) {
        // Calling super reaches ViewGroup's own three-argument addView, not the warning override
        // with the same signature.
        super.addView(child, index, params)
    }

    internal fun addViewInternal(child: View, params: ViewGroup.LayoutParams) {
        addViewInternal(child, -1, params)
    }

    /**
     * getChildAt is not overridden here, so this returns the same child as getChildAt.
     */
    internal fun getChildAtInternal(index: Int) = super.getChildAt(index)

    /**
     * Only logs; removeAllViewsInternal is the path that actually clears children.
     */
    override fun removeAllViews() {
        Logger.warn(
            message = "`removeAllViews` is not supported.",
            cause = UnsupportedFeatureException("It cannot be executed because it does not support `removeAllViews`.")
        )
    }

    override fun removeAllViewsInLayout() {
        Logger.warn(
            message = "`removeAllViewsInLayout` is not supported.",
            cause = UnsupportedFeatureException("It cannot be executed because it does not support `removeAllViewsInLayout`.")
        )
    }

    /**
     * Uses super.getChildCount and super.removeViewAt, because the overridden removeAllViews and
     * removeViewAt here would only log.
     */
    internal fun removeAllViewsInternal() {
        // Remove from the end so that the remaining indices stay valid
        for (i in super.getChildCount() - 1 downTo 0) {
            super.removeViewAt(i)
        }
    }

    override fun removeView(view: View?) {
        Logger.warn(
            message = "`removeView` is not supported.",
            cause = UnsupportedFeatureException("It cannot be executed because it does not support `removeView`.")
        )
    }

    override fun removeViewAt(index: Int) {
        Logger.warn(
            message = "`removeViewAt` is not supported.",
            cause = UnsupportedFeatureException("It cannot be executed because it does not support `removeViewAt`.")
        )
    }

    /**
     * Removes a single child without the warning, going through ViewGroup's removeViewAt.
     */
    internal fun removeViewAtInternal(index: Int) {
        super.removeViewAt(index)
    }

    override fun removeViewInLayout(view: View?) {
        Logger.warn(
            message = "`removeViewInLayout` is not supported.",
            cause = UnsupportedFeatureException("It cannot be executed because it does not support `removeViewInLayout`.")
        )
    }

    /**
     * Only logs. The only removal paths that change the children are removeAllViewsInternal and
     * removeViewAtInternal.
     */
    override fun removeViews(start: Int, count: Int) {
        Logger.warn(
            message = "`removeViews` is not supported.",
            cause = UnsupportedFeatureException("It cannot be executed because it does not support `removeViews`.")
        )
    }

    override fun removeViewsInLayout(start: Int, count: Int) {
        Logger.warn(
            message = "`removeViewsInLayout` is not supported.",
            cause = UnsupportedFeatureException("It cannot be executed because it does not support `removeViewsInLayout`.")
        )
    }

}
