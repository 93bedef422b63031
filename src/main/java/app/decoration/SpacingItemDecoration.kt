/*
 * Gives every RecyclerView item the same fixed margins: getItemOffsets copies the constructor's
 * left, right, top and bottom pixel values into outRect for each item.
 */
package app.decoration

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView

class SpacingItemDecoration(
    val left: Int,
    val right: Int,
    val bottom: Int,
    val top: Int,
    val kind: Int
) : RecyclerView.ItemDecoration() {
    override fun getItemOffsets(
        outRect: Rect,
        view: View,
        parent: RecyclerView,
        state: RecyclerView.State
    ) {
        // Both branches assign the same four values, so any kind, 1 or not, yields identical
        // offsets.
        when (kind) {
            1 -> {
                outRect.left = left
                outRect.right = right
                outRect.bottom = bottom
                outRect.top = top
            }
            else -> {
                outRect.left = left
                outRect.right = right
                outRect.bottom = bottom
                outRect.top = top
            }
        }
    }
}
