/*
 * Shows the CardViewModel's messages as rows. Each bind reads the message at the row's position
 * and resets the row's views, because RecyclerView reuses holders across positions.
 */
package app.inappmessage

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.home.CardViewModel
import com.valvilio.gap.ads.mission_core.ui.achieved.AchievedClickListener
import com.valvilio.gap.ads.mission_core.ui.achieved.AchievedClickListener3
import jp.co.valvilio.cytevan.android.R
import jp.co.valvilio.cytevan.android.view.uiservice.webview.CommonWebViewListener

/**
 * The bottom in-app message card's rows: the message, its expandable text (the arrow toggles it)
 * and its link, which opens through webViewListener.
 */
class InAppMessageAdapter(
    private val viewModel: CardViewModel?,
    val webViewListener: CommonWebViewListener
) : RecyclerView.Adapter<InAppMessageAdapter.InAppMessageViewHolder>() {

    class InAppMessageViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        /**
         * requireViewById throws if the row layout lacks the id, so a missing view fails when the
         * holder is built.
         */
        val messageText: TextView = view.requireViewById<TextView>(R.id.inapp_msg_text)
        val expandableView: TextView = view.requireViewById<TextView>(R.id.inapp_msg_expandable_text)
        val expandIcon: ImageView = view.requireViewById<ImageView>(R.id.inapp_msg_expand_icon)
        val linkText: TextView = view.requireViewById<TextView>(R.id.inapp_msg_link_text)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): InAppMessageViewHolder =
        InAppMessageViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.item_bottom_inapp_msg, parent, false))

    /**
     * A null view model or an empty list gives zero rows.
     */
    override fun getItemCount(): Int = viewModel?.messages?.size ?: 0

    override fun onBindViewHolder(holder: InAppMessageViewHolder, position: Int) {
        // With no view model the row is left unchanged. Past this line viewModel is non-null.
        val message = viewModel?.messages?.get(position) ?: return
        holder.messageText.text = message.message
        holder.expandableView.text = message.expandableMessage
        // Each bind starts collapsed with the down arrow, so an expanded row does not stay
        // expanded when it is recycled. The arrow shows only when there is expandable text.
        holder.expandableView.visibility = View.GONE
        holder.expandIcon.setImageResource(R.drawable.ic_inappmsg_arrow_bottom)
        holder.expandIcon.visibility = if (message.expandableMessage.isNullOrEmpty()) View.GONE else View.VISIBLE
        holder.expandIcon.setOnClickListener(AchievedClickListener(message.expandableMessage, holder))
        // A link needs a non-empty title and a URL the helper accepts. A title with a rejected URL
        // hides the link.
        val hasLink = !message.linkTitle.isNullOrEmpty() && viewModel.urlHelper.isValidUrl(message.linkUrl)
        holder.linkText.text = message.linkTitle
        holder.linkText.visibility = if (hasLink) View.VISIBLE else View.GONE
        holder.linkText.setOnClickListener(AchievedClickListener3(message.linkUrl, this))
    }
}
