/*
 * Turns taps on a pinned sticky header into callbacks and keeps those taps from reaching the list
 * beneath. Each event goes through a GestureDetector whose listener reports single taps in the
 * lower half of the pinned header, flagging whether x falls in a band scaled from headerWidth. The
 * intercept method claims double taps and the ACTION_UP of taps in that same vertical band.
 * Claimed events go to the empty onTouchEvent, so they are swallowed.
 */
package jp.co.valvilio.cytevan.android.view.campaign

import android.content.Context
import android.view.GestureDetector
import android.view.MotionEvent
import androidx.recyclerview.widget.RecyclerView
import app.ralreno.StickyHeaderDecoration

class StickyHeaderTouchListener(
    context: Context?,
    private val decor: StickyHeaderDecoration,
    private val clickListener: OnStickyHeaderClickListener
) : RecyclerView.OnItemTouchListener {
    private val gestureDetector: GestureDetector =
        GestureDetector(context, StickyHeaderGestureListener())

    override fun onInterceptTouchEvent(view: RecyclerView, e: MotionEvent): Boolean {
        return if (gestureDetector.onTouchEvent(e)) {
            true
        } else if (e.action == MotionEvent.ACTION_UP) {
            val y = e.y.toInt()
            if (decor.pinned && (y >= decor.headerHeight * PIN_THRESHOLD && y <= decor.headerHeight)) {
                true
            } else {
                false
            }
        } else {
            false
        }
    }

    override fun onTouchEvent(view: RecyclerView, e: MotionEvent) {}
    override fun onRequestDisallowInterceptTouchEvent(disallowIntercept: Boolean) {}

    private inner class StickyHeaderGestureListener : GestureDetector.SimpleOnGestureListener() {
        override fun onSingleTapUp(e: MotionEvent): Boolean {
            val y = e.y.toInt()
            val x = e.x.toInt()
            if (decor.pinned
                && (y >= decor.headerHeight * PIN_THRESHOLD
                        && y <= decor.headerHeight)
            ) {
                // The band scales with headerWidth out of 768: a headerWidth of 768 gives x from
                // 650 to 735, and 1536 gives 1300 to 1470.
                if (x >= decor.headerWidth * BUTTON_PADDING_LEFT / 768
                    && x <= decor.headerWidth * BUTTON_PADDING_RIGHT / 768
                ) {
                    clickListener.onStickyHeaderClick(true)
                } else {
                    clickListener.onStickyHeaderClick(false)
                }
            }
            // Returning false leaves the tap unclaimed by the detector, so the ACTION_UP check in
            // onInterceptTouchEvent does the claiming.
            return false
        }

        override fun onDoubleTap(e: MotionEvent): Boolean {
            return true
        }
    }

    interface OnStickyHeaderClickListener {
        fun onStickyHeaderClick(isButtonTap: Boolean)
    }

    companion object {
        private const val BUTTON_PADDING_LEFT = 650
        private const val BUTTON_PADDING_RIGHT = 735
        private const val PIN_THRESHOLD = .5
    }
}
