/*
 * A NestedScrollView whose scrolling can be switched off at runtime; while the flag is false, both
 * touch hooks bypass the parent's scrolling logic and report every event as unhandled.
 */
package jp.co.valvilio.cytevan.android.view.uiservice.customview

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import androidx.core.widget.NestedScrollView

/**
 * CustomNestedScrollView class
 */
class CustomNestedScrollView : NestedScrollView {
    /**
     * Starts true, so the view acts like a plain NestedScrollView until setScrollEnabled(false) is
     * called.
     */
    private var scrollEnabled = true

    constructor(context: Context) : super(context)
    constructor(context: Context, attrs: AttributeSet?, defStyle: Int) : super(
        context,
        attrs,
        defStyle
    )

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)

    override fun onInterceptTouchEvent(event: MotionEvent): Boolean {
        return if (scrollEnabled) {
            super.onInterceptTouchEvent(event)
        } else {
            // In this branch the flag is false, so the view neither intercepts the gesture from
            // its children nor consumes it.
            scrollEnabled
        }
    }

    override fun onTouchEvent(event: MotionEvent): Boolean {
        return if (scrollEnabled) {
            super.onTouchEvent(event)
        } else {
            scrollEnabled
        }
    }

    fun setScrollEnabled(scrollEnabled: Boolean) {
        this.scrollEnabled = scrollEnabled
    }
}
