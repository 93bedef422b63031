/*
 * Base view holder that exposes its LinearLayout container so adapters can clear and refill it.
 */
package quatevan.carousel

import android.widget.LinearLayout
import androidx.recyclerview.widget.RecyclerView

open class BaseViewHolder(private val container: LinearLayout) : RecyclerView.ViewHolder(container) {
    open fun getContainer(): LinearLayout {
        return container
    }
}
