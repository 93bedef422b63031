/*
 * Two RecyclerView callbacks share one rule: a row gets a divider only when its adapter position
 * is below the last index, itemCount minus 1. getItemOffsets reserves the divider's intrinsic
 * height below such a row, and onDraw paints the divider into that reserved strip for each
 * attached child.
 */
package ralreno

import android.graphics.Canvas
import android.graphics.Rect
import android.graphics.drawable.Drawable
import android.view.View
import androidx.recyclerview.widget.RecyclerView

/**
 * Draws [divider] under every row of a vertical list but the last, and leaves room for it.
 * A null divider draws nothing.
 */
class LineDividerDecoration(private val divider: Drawable?) : RecyclerView.ItemDecoration() {

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        val position = parent.getChildAdapterPosition(view)
        // With no adapter or an empty one, last is -1 and no row qualifies. With 3 items, last is
        // 2, so rows 0 and 1 get the offset.
        val last = (parent.adapter?.itemCount ?: 0) - 1
        // A view with no adapter position gets no offset, although -1 would pass the position
        // check alone.
        if (divider != null && position != RecyclerView.NO_POSITION && position < last) {
            outRect.set(0, 0, 0, divider.intrinsicHeight)
        }
    }

    override fun onDraw(c: Canvas, parent: RecyclerView, state: RecyclerView.State) {
        // The local copy lets the rest of the method use a non-null divider.
        val divider = divider ?: return
        val left = parent.paddingLeft
        val right = parent.width - parent.paddingRight
        val last = (parent.adapter?.itemCount ?: 0) - 1
        for (i in 0 until parent.childCount) {
            val child = parent.getChildAt(i)
            // The last row and any child at or past it get no divider.
            if (parent.getChildAdapterPosition(child) >= last) continue
            // Adding the bottom margin starts the divider just past the child's margin, in the
            // strip getItemOffsets reserved. It spans the parent's width inside its padding.
            val top = child.bottom + (child.layoutParams as RecyclerView.LayoutParams).bottomMargin
            divider.setBounds(left, top, right, top + divider.intrinsicHeight)
            divider.draw(c)
        }
    }
}
