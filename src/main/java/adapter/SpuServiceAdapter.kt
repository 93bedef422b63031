/*
 * Shows each SPU service in a RecyclerView row inflated from spu_service_item, filling the title,
 * the rate and the icon from services. Assigning services does not notify the adapter by itself,
 * so the rows change only after the caller notifies it. The icon is loaded through
 * imageLoaderService, which receives the URL, the target view, default_image and the fragment.
 */
package adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.logging.LogDelegate
import app.util.ImageUrlHelper
import jp.co.valvilio.cytevan.android.R
import jp.co.valvilio.cytevan.android.model.spudisplay.SpuServiceInfoModel
import jp.co.valvilio.cytevan.android.view.uiservice.imageloader.ImageLoaderService
import jp.co.valvilio.cytevan.android.view.home.spudisplay.SpuDisplayCardFragment
import viewmodel.SpuDisplayCardViewModel

/** The SPU card's services: each one's icon, title and rate. */
class SpuServiceAdapter(
    private val fragment: SpuDisplayCardFragment,
    private val imageLoaderService: ImageLoaderService,
    private val loggerService: LogDelegate,
    private val viewModel: SpuDisplayCardViewModel,
    private val appUtil: ImageUrlHelper
) : RecyclerView.Adapter<SpuServiceAdapter.ServiceViewHolder>() {
    var services: List<SpuServiceInfoModel> = emptyList()

    class ServiceViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val icon: ImageView = view.findViewById<ImageView>(R.id.spu_service_icon)!!
        val title: TextView = view.findViewById<TextView>(R.id.spu_service_title)!!
        val rate: TextView = view.findViewById<TextView>(R.id.spu_service_rate)!!
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        ServiceViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.spu_service_item, parent, false))

    override fun getItemCount() = services.size

    override fun onBindViewHolder(holder: ServiceViewHolder, position: Int) {
        val service = services[position]
        holder.title.text = service.title
        // A null rate gives null text, which leaves the view empty rather than showing "null"; a
        // rate of 1.5 shows "1.5".
        holder.rate.text = service.rate?.toString()
        // Only valid image URLs are loaded; any other leaves the icon empty.
        if (appUtil.isValidUrl(service.iconUrl)) {
            imageLoaderService.loadImage(service.iconUrl, holder.icon, R.drawable.default_image, fragment)
        } else {
            // Clearing the drawable is needed because holders are recycled: without it, a row with
            // an invalid URL would keep the icon of the service bound there before.
            holder.icon.setImageDrawable(null)
        }
    }
}
