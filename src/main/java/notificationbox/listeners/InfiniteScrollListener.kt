/*
 * Requests the next page of notification history when the user scrolls the last row fully into
 * view. The controller's itemCount gates it: fetching continues only while the count is under 300
 * and a multiple of 10, and requestedAtCount allows one request per count.
 */
package notificationbox.listeners

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

class InfiniteScrollListener(val owner: NotificationBoxController) :
    RecyclerView.OnScrollListener() {

    // Item count at which the last page was requested; a new request waits until the count changes.
    private var requestedAtCount = -1

    override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
        super.onScrolled(recyclerView, dx, dy)
        if (owner.itemCount < 300 && owner.itemCount % 10 == 0) {
            // NO_POSITION means no row is fully visible, and it counts as not being at the end.
            val isLastItem = recyclerView.adapter?.itemCount != 0 && when (val lastPosition = (recyclerView.layoutManager as LinearLayoutManager?)?.findLastCompletelyVisibleItemPosition()) {
                RecyclerView.NO_POSITION -> false
                else -> lastPosition == (recyclerView.adapter?.itemCount?.minus(1))
            }
            if (isLastItem && owner.itemCount != requestedAtCount) {
                requestedAtCount = owner.itemCount
                owner.notificationBoxFragment.currentPage++
                owner.notificationBoxFragment.getHistoryData()
            }
        }
    }
}
