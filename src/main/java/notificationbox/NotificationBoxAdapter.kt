package notificationbox

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import jp.co.valvilio.cytevan.android.R
import jp.co.valvilio.cytevan.android.model.notification.NotificationHistoryModel
import jp.co.valvilio.cytevan.android.view.uiservice.webview.CommonWebViewListener

/**
 * Rows of the notification box: each notification's date and message. [notifications] is the
 * view model's list itself, so rows added to it show after a notify call. A tap opens the
 * notification's link through [webViewListener], with the notification's request id as target;
 * a notification without a link does nothing.
 */
class NotificationBoxAdapter(
    private val notifications: List<NotificationHistoryModel>,
    private val webViewListener: CommonWebViewListener
) : RecyclerView.Adapter<NotificationBoxAdapter.NotificationViewHolder>() {

    override fun getItemCount(): Int = notifications.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): NotificationViewHolder =
        NotificationViewHolder(
            LayoutInflater.from(parent.context).inflate(R.layout.notification_box_item, parent, false)
        )

    override fun onBindViewHolder(holder: NotificationViewHolder, position: Int) {
        val notification = notifications[position]
        holder.dateText.text = notification.registerDate
        holder.messageText.text = notification.data.message
        holder.itemView.setOnClickListener {
            notification.data.url?.let { webViewListener.onClickLink(it, notification.requestId) }
        }
    }

    class NotificationViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val dateText: TextView = itemView.requireViewById<TextView>(R.id.notification_box_item_date)
        val messageText: TextView = itemView.requireViewById<TextView>(R.id.notification_box_item_message)
    }
}
