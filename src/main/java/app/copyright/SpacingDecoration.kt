/*
 * Gives each RecyclerView child extra offsets, computed from a pixel spacing and a mode fixed at
 * construction, each time RecyclerView asks during layout.
 */
package app.copyright

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView

class SpacingDecoration(
    private var spacing: Int,
    private val mode: Int
) : RecyclerView.ItemDecoration() {
    override fun getItemOffsets(
        outRect: Rect,
        view: View,
        parent: RecyclerView,
        state: RecyclerView.State
    ) {
        // Mode 0 spaces every side; any other mode only spaces the right of all but the last item
        when (mode) {
            // Neighbours each add their own gap, so with spacing 8 two items sit 16 apart.
            0 -> {
                outRect.left = spacing
                outRect.right = spacing
                outRect.bottom = spacing
                outRect.top = spacing
            }
            else -> {
                (view.layoutParams as RecyclerView.LayoutParams).viewLayoutPosition
                outRect.set(0, 0, 0, 0)
                val lastItemPosition = parent.getChildAdapterPosition(view)
                val adapter = parent.adapter
                // With five items and spacing 8, positions 0 to 3 get right = 8 and position 4
                // gets 0; with no adapter attached, every item gets the gap.
                if (!(adapter != null && lastItemPosition == adapter.itemCount - 1)) {
                    outRect.right = spacing
                }
            }
        }
    }
}
