/*
 * Shows each SPU message in a RecyclerView row inflated from spu_message_item, reading title, text
 * and link from messages. Assigning messages does not notify the adapter by itself, so the rows
 * change only after the caller notifies it. A tap passes the row's link to the fragment's
 * onClickLink with an empty second argument.
 */
package adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.util.ImageUrlHelper
import jp.co.valvilio.cytevan.android.R
import jp.co.valvilio.cytevan.android.model.spudisplay.SpuMessageInfoModel
import jp.co.valvilio.cytevan.android.view.home.spudisplay.SpuDisplayCardFragment

/** The SPU card's messages: a title and text; a message with a valid link opens it when tapped. */
class SpuMessageAdapter(
    private val fragment: SpuDisplayCardFragment,
    private val appUtil: ImageUrlHelper
) : RecyclerView.Adapter<SpuMessageAdapter.MessageViewHolder>() {
    var messages: List<SpuMessageInfoModel> = emptyList()

    class MessageViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val title: TextView = view.findViewById<TextView>(R.id.spu_message_title)!!
        val message: TextView = view.findViewById<TextView>(R.id.spu_message_text)!!
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        MessageViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.spu_message_item, parent, false))

    override fun getItemCount() = messages.size

    override fun onBindViewHolder(holder: MessageViewHolder, position: Int) {
        val item = messages[position]
        holder.title.text = item.title
        holder.message.text = item.message
        val link = item.linkUrl
        // The listener is set on every bind, null included, because holders are recycled:
        // otherwise a row whose link is null or invalid would keep the listener of the message
        // bound there before.
        holder.itemView.setOnClickListener(
            if (link != null && appUtil.isValidUrl(link)) View.OnClickListener { fragment.onClickLink(link, "") } else null
        )
    }
}
