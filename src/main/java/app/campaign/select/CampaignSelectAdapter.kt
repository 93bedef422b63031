/*
 * Shows a list of strings as RecyclerView rows, each a single text view taken from an inflated
 * item layout through view binding. Binding a row also attaches a BannerClickListener built from
 * this adapter and the row's position. The two dialog listeners are kept as public mutable
 * properties.
 */
package app.campaign.select

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.campaign.BannerClickListener
import app.databinding.LayoutCampaignSelectItemBinding
import jp.co.valvilio.cytevan.android.R
import jp.co.valvilio.cytevan.android.view.campaign.dialog.DialogClickListener

class CampaignSelectAdapter(var dialogClickListener: DialogClickListener, var dialogCloseListener: DialogClickListener)
    : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Starts with one element, so getItemCount reports 1 until this is replaced. Assigning a new
     * list does not notify the RecyclerView.
     */
    var items : List<String> = listOf("")

    override fun getItemCount(): Int {
        return items.size
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val view = LayoutInflater.from(parent.context)
            .inflate(R.layout.layout_campaign_select_item, parent, false)
        return CampaignServiceViewHolder(view)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // The cast holds because onCreateViewHolder only ever creates CampaignServiceViewHolder.
        val viewHolder = holder as CampaignSelectAdapter.CampaignServiceViewHolder
        viewHolder.tvServiceName.text = items[position]

        // A new listener is made on every bind, so a recycled row carries its current position.
        viewHolder.tvServiceName.setOnClickListener(BannerClickListener(this, position))
        // the build type is fixed at compile time; content descriptions are only for automation QA builds
        if("release" == "automationqa"){
            viewHolder.tvServiceName.contentDescription = "campaign_list_search_lv_i$position"
        }
    }

    /**
     * Inner class, so each holder keeps a reference to its adapter.
     */
    inner class CampaignServiceViewHolder  constructor(itemView: View) : RecyclerView.ViewHolder(itemView) {
        var tvServiceName: TextView

        init {
            val campaignServiceItemViewHolder = LayoutCampaignSelectItemBinding.bind(itemView)
            tvServiceName = campaignServiceItemViewHolder.tvServiceName
        }
    }
}
