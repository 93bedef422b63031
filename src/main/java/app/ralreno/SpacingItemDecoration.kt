/*
 * Gives every RecyclerView item the same gap on all four sides through its item offsets.
 */
package app.ralreno

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView

class SpacingItemDecoration(var spacing: Int) :
    RecyclerView.ItemDecoration() {

    override fun getItemOffsets(
        outRect: Rect,
        view: View,
        parent: RecyclerView,
        state: RecyclerView.State
    ) {
        (view.layoutParams as RecyclerView.LayoutParams).viewLayoutPosition
        outRect.set(0, 0, 0, 0)
        // Spacing 8 puts 8 on every side, so neighbouring items sit 16 apart.
        outRect.set(spacing, spacing, spacing, spacing)
    }

}
