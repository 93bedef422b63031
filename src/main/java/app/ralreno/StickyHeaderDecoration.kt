/*
 * Draws a header over a RecyclerView after its items are drawn, choosing the header from the
 * topmost visible child's adapter position. The StickyHeaderCallbacks supply the header type, the
 * view and its binding, and the decoration measures and lays out that view itself on each draw
 * pass. When a child the callbacks report as a header reaches the drawn header's bottom edge, the
 * drawn header is shifted up by the overlap. Otherwise it is drawn at the top.
 */
package app.ralreno

import android.graphics.Canvas
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView

class StickyHeaderDecoration(val mListener: StickyHeaderCallbacks) : RecyclerView.ItemDecoration() {
    var headerType = 0
    var pinned = false

    var headerHeight: Int = 0
    var headerWidth: Int = 0

    override fun onDrawOver(c: Canvas, parent: RecyclerView, state: RecyclerView.State) {
        // Reset on every pass, so it is true only while the current top header has type 3.
        pinned = false
        val topChild = parent.getChildAt(0) ?: return

        val topChildPosition = parent.getChildAdapterPosition(topChild)
        if (topChildPosition == RecyclerView.NO_POSITION) {
            return
        }

        headerType = mListener.getHeaderType(topChildPosition)
        if (!mListener.isHeaderType(headerType))
            return

        // headers of type 3 are marked as pinned
        if (headerType == 3) {
            pinned = true
        }

        val headerView = mListener.createHeaderView(headerType, parent)
        val headerCastView = headerView as View
        mListener.bindHeader(headerCastView, headerType)

        // Width is fixed to the parent's width, and height is unspecified so the header takes the
        // height it asks for.
        val parentWidthMeasure = View.MeasureSpec.makeMeasureSpec(parent.width, View.MeasureSpec.EXACTLY)
        val parentHeightMeasure = View.MeasureSpec.makeMeasureSpec(parent.height, View.MeasureSpec.UNSPECIFIED)
        if (headerCastView.layoutParams != null) {
            val widthSpec = ViewGroup.getChildMeasureSpec(
                parentWidthMeasure, parent.paddingLeft + parent.paddingRight,
                headerCastView.layoutParams.width
            )
            val heightSpec = ViewGroup.getChildMeasureSpec(
                parentHeightMeasure, parent.paddingTop + parent.paddingBottom,
                headerCastView.layoutParams.height
            )
            headerCastView.measure(widthSpec, heightSpec)
        } else {
            headerCastView.measure(parentWidthMeasure, parentHeightMeasure)
        }
        headerWidth = headerCastView.measuredWidth
        headerHeight = headerCastView.measuredHeight
        // Laid out at the origin, so its bottom equals measuredHeight and serves as the line that
        // incoming items are compared with.
        headerCastView.layout(0, 0, headerWidth, headerHeight)

        val yLine = headerCastView.bottom
        var midHeaderView: View? = null
        for (i in 0 until parent.childCount) {
            val child = parent.getChildAt(i)
            var pinnedShift = 0
            // For example, headerHeight 48 and a 40-pixel header child give a shift of 8, so that
            // child's bottom counts as 8 lower.
            if (headerType != i && mListener.isHeaderType(parent.getChildAdapterPosition(child))) {
                pinnedShift = headerHeight - child.height
            }
            val isBelowHeaderLine = if (child.top > 0) child.bottom + pinnedShift else child.bottom
            if (isBelowHeaderLine > yLine && child.top <= yLine) {
                midHeaderView = child
                break
            }
        }
        if (midHeaderView != null && mListener.isHeaderType(parent.getChildAdapterPosition(midHeaderView))) {
            c.save()
            // If the incoming header's top is 30 and the drawn header is 48 tall, drawing starts
            // at -18, which pushes it up.
            c.translate(0f, (midHeaderView.top - headerCastView.height).toFloat())
            headerCastView.draw(c)
            c.restore()
            return
        }
        c.save()
        c.translate(0f, 0f)
        headerCastView.draw(c)
        c.restore()
    }

    interface StickyHeaderCallbacks {
        fun isHeaderType(position: Int): Boolean
        fun getHeaderType(position: Int): Int
        fun createHeaderView(headerType: Int, parent: RecyclerView): View
        fun bindHeader(headerView: View, headerType: Int)
    }
}
