/*
 * Shows a list of AlnoNorItemModel entries in a RecyclerView, using one of two card layouts picked
 * by the constructor's type. onCreateViewHolder inflates a carousel card for TYPE_CAROUSEL and a
 * list card for any other type. Each holder finds its ImageView once, when it is built.
 * onBindViewHolder then reads the item at the bound position, loads its image through Glide into
 * that view with a placeholder that depends on the layout, and attaches a MissionClickListener
 * when the item has a url. Until items is assigned, the adapter reports zero rows.
 */
package app.alnonor

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import app.campaign.ImpressionTracker
import app.databinding.ConstraintRootBinding
import app.databinding.MultiTypeBinding
import app.model.LayoutType
import androidx.viewbinding.ViewBindings
import jp.co.valvilio.cytevan.android.R
import jp.co.valvilio.cytevan.android.model.alnonor.AlnoNorItemModel
import jp.co.valvilio.cytevan.android.view.uiservice.webview.CommonWebViewListener

public class AlnoNorAdapter(
     var webviewListener: CommonWebViewListener,
     val type: LayoutType
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Read by position in both getItemCount and onBindViewHolder, so a bound position always
     * indexes into this list.
     */
    var items: List<AlnoNorItemModel> = emptyList()

    /**
     * Glide shows placeholderImage until the url loads, then scales the image with center-crop to
     * fill the view.
     */
    fun loadImage(url: String, imageView: ImageView, placeHolderImage: Int) {
        com.bumptech.glide.Glide.with(imageView.context).load(url).centerCrop().placeholder(placeHolderImage).into(imageView)
    }

    override fun getItemCount(): Int {
        return this.items.size
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val alnoNorItemModel = this.items[position]
        // Items with a null imageUrl get no image load and no click listener.
        alnoNorItemModel.imageUrl?.let { url ->
            when (this.type) {
                // The holder cast depends on type: TYPE_LIST expects a ListViewHolder and every
                // other type a CarouselViewHolder, so it relies on onCreateViewHolder having
                // chosen the holder for the same type.
                LayoutType.TYPE_LIST -> {
                    loadImage(
                        url,
                        (holder as ListViewHolder).image,
                        R.drawable.ic_rectangle_default
                    )
                }
                else -> {
                    loadImage(
                        url,
                        (holder as CarouselViewHolder).image,
                        R.drawable.default_image
                    )
                }
            }
            // The click listener is attached only when both imageUrl and url are non-null.
            alnoNorItemModel.url?.let { value ->
                holder.itemView.setOnClickListener(
                    com.valvilio.gap.ads.mission_ui.ui.adapter.MissionClickListener(this, alnoNorItemModel, value)
                )
            }
            // Build-type check: automation QA ids are only set in automationqa builds.
            if ("release" == "automationqa")
            {
                val alnoNorItemModelPickup = alnoNorItemModel.pickup
                if(alnoNorItemModelPickup == true) {
                    ImpressionTracker.tagView("rankbc_lvp_i", position, "_img",(holder as ListViewHolder).image)
                } else
                {
                    ImpressionTracker.tagView("rankbc_lvnp_i", position, "_img",(holder as CarouselViewHolder).image)
                }
                holder.itemView.setContentDescription("rankbc_lvp_i" + position + "_iv")
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        // The viewType argument is ignored, so every row in one adapter uses the same layout.
        return if (this.type == LayoutType.TYPE_CAROUSEL) {
            CarouselViewHolder(
                LayoutInflater.from(parent.context)
                    .inflate(R.layout.carousel_item_rank_benefit_card, parent, false)
            )
        } else {
            ListViewHolder(
                LayoutInflater.from(parent.context)
                    .inflate(R.layout.list_item_rank_benefit_card, parent, false)
            )
        }
    }

    /**
     * Holds the image view of a list card.
     */
    public class ListViewHolder(view: View) : RecyclerView.ViewHolder(view) {
       var  image: ImageView

        init {
            val findRequiredView: View? =
                ViewBindings.findChildViewById(view, R.id.iv_rank_benefit_item_list)
            // If the layout has no view with this id, construction fails with a
            // NullPointerException that names the missing resource.
            if (findRequiredView == null) {
                throw NullPointerException("Missing required view with ID: "
                        + view.getResources().getResourceName(R.id.iv_rank_benefit_item_list))
            }
            val imageView: ImageView = findRequiredView as ImageView
            // The root view must be a ConstraintLayout, or this cast throws ClassCastException.
            val binding = MultiTypeBinding(view as ConstraintLayout, imageView, 2)
            this.image = binding.imageView as ImageView
        }
    }

    /**
     * Holds the banner image of a carousel card.
     */
    public class CarouselViewHolder(view: View) : RecyclerView.ViewHolder(view) {
       var image: ImageView

        init {
            val findRequiredView: View? = ViewBindings.findChildViewById(view, R.id.iv_banner)
            if (findRequiredView == null) {
                throw NullPointerException("Missing required view with ID: " + view.getResources()
                    .getResourceName(R.id.iv_banner))
            }
            val imageView: ImageView = findRequiredView as ImageView
            // As in ListViewHolder, the inflated root must be a ConstraintLayout.
            val layout = view as ConstraintLayout
            ConstraintRootBinding(layout, imageView, layout)
            // Unlike ListViewHolder, image is the view that was looked up, not a field read back
            // from the binding.
            this.image = imageView
        }
    }

}
