/*
 * Binds a list of item models into product cards in a RecyclerView. Each bind loads the image with
 * Glide, shows the discounted price and the struck-through normal price with a sign from
 * navDrawerModuleFactory, and shows the item name and a bold points label. applyPriceTextSize
 * switches either price to a compact size when serviceFactory.exceedsLength returns true for it.
 * The adapter never notifies itself, so code that assigns items must also call a notify method. In
 * the automationqa build type every card view also gets a content description built from
 * isFeatured and position.
 */
package jp.co.valvilio.cytevan.android.view.home.pelribex.adapter

import android.content.Context
import android.graphics.Paint
import android.graphics.Typeface
import android.text.SpannableString
import android.text.Spanned
import android.text.style.StyleSpan
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.annotation.Keep
import androidx.recyclerview.widget.RecyclerView
import app.campaign.BannerClickListener
import com.bumptech.glide.Glide
import app.coroutines.ServiceFactory
import databinding.LayoutIchibaCardItemBinding
import jp.co.valvilio.cytevan.android.BuildConfig
import jp.co.valvilio.cytevan.android.R
import jp.co.valvilio.cytevan.android.model.pelribex.VelrizoItemModel
import jp.co.valvilio.cytevan.android.view.home.pelribex.WebviewListener
import app.navdrawer.NavDrawerModuleFactory

class PelriBexItemAdapter(
    val webViewListener: WebviewListener,
    private val context: Context,
    private val isFeatured: Boolean,
    private val navDrawerModuleFactory: NavDrawerModuleFactory,
    val serviceFactory: ServiceFactory
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    @Keep
    enum class PriceTypeForTextSize {
        PRICE, DISCOUNT
    }

    /**
     * Passed as the length limit to serviceFactory.exceedsLength for both price kinds.
     */
    private val priceThreshold: Int = 7
    var items = emptyList<VelrizoItemModel>()

    /**
     * Dimensions are read once, at construction, already converted to pixels, and reused on every
     * bind.
     */
    private val priceTextSizeCompact: Float =
        context.resources.getDimension(R.dimen.text_size_8sp)
    private val priceTextSize: Float = context.resources.getDimension(R.dimen.text_size_10sp)

    private val discountTextSize: Float = context.resources.getDimension(R.dimen.text_size_14sp)
    private val discountTextSizeCompact: Float =
        context.resources.getDimension(R.dimen.text_size_13sp)

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): RecyclerView.ViewHolder {
        val view = LayoutInflater.from(parent.context)
            .inflate(R.layout.layout_velrizo_card_item, parent, false)
        return PelriBexItemViewHolder(view)
    }

    override fun getItemCount() = items.size

    /**
     * @param size - Enum type price for text size
     * @param holder - PelriBexItemViewHolder
     * @param price - Price value
     */
    private fun applyPriceTextSize(size: PriceTypeForTextSize, holder: PelriBexItemViewHolder, price: Int?) {
        // Both branches always set a size, so a recycled holder that showed a long price does not
        // keep the compact size. Example: when exceedsLength returns true, PRICE gets the 8sp size
        // and DISCOUNT the 13sp size; otherwise they get 10sp and 14sp.
        when (size) {
            PriceTypeForTextSize.PRICE -> {
                if (serviceFactory.exceedsLength(price, priceThreshold)) {
                    applyTextSize(holder.priceValueText, priceTextSizeCompact)
                } else {
                    applyTextSize(holder.priceValueText, priceTextSize)
                }
            }

            PriceTypeForTextSize.DISCOUNT -> {
                if (serviceFactory.exceedsLength(price, priceThreshold)) {
                    applyTextSize(holder.discountedPriceText, discountTextSizeCompact)
                } else {
                    applyTextSize(holder.discountedPriceText, discountTextSize)
                }
            }
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // The cast holds because onCreateViewHolder only ever creates PelriBexItemViewHolder.
        val holder = holder as PelriBexItemViewHolder
        val imageUrl = items[position].imageUrl
        Glide.with(holder.productImage.context)
            .load(imageUrl).centerCrop()
            .placeholder(R.drawable.default_image).into(holder.productImage)

        var priceSign = context.getString(R.string.yen)
        val tildeYenSign = context.getString(R.string.tilde_yen)
        // hasPriceRange == true treats null as false, so items without the flag get the plain sign
        // passed in rather than the tilde variant.
        priceSign = navDrawerModuleFactory.getPriceText(items[position].hasPriceRange == true, priceSign, tildeYenSign)

        // Discounted price sold on Velrizo
        applyPriceTextSize(PriceTypeForTextSize.DISCOUNT,holder, items[position].discountedPrice)
        // The %,d pattern groups thousands, so 12345 is shown as 12,345 with the separator of the
        // default locale.
        holder.discountedPriceText.text =
            String.format("%,d", items[position].discountedPrice)
        holder.yenMarkText.text = priceSign

        // Normal price sold on Velrizo, shown crossed
        applyPriceTextSize(PriceTypeForTextSize.PRICE,holder, items[position].price)
        // The sign follows the number, so 12345 becomes 12,345 followed by the sign. OR-ing the
        // flag below keeps the view's other paint flags.
        holder.priceValueText.text = String.format("%,d", items[position].price) + priceSign
        holder.priceValueText.paintFlags =
            holder.priceValueText.paintFlags or Paint.STRIKE_THRU_TEXT_FLAG

        holder.productNameText.text = items[position].itemName

        holder.pointFilledText.text = context.getString(R.string.by_using_points)
        holder.priceText.text = context.getString(R.string.price)
        // The span covers the whole text from 0 to its length, so the entire points label is drawn
        // bold.
        val pointFilledSpan = SpannableString(holder.pointFilledText.text)
        pointFilledSpan.setSpan(
            StyleSpan(Typeface.BOLD),
            0,
            pointFilledSpan.length,
            Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
        )
        holder.pointFilledText.text = pointFilledSpan
        // A new listener is made on each bind, holding this adapter and the position at the time
        // of binding.
        holder.itemView.setOnClickListener(
            BannerClickListener(
                this,
                position
            )
        )

        // Only this build type changes descriptions. Example: a featured adapter at position 3
        // gives the image icf_lv_i3_img, and a non-featured one gives ic_lv_i3_img.
        if (BuildConfig.BUILD_TYPE == "automationqa") {
            var prefix = "ic_"
            if (isFeatured) prefix = "icf_"
            holder.productImage.contentDescription = "$prefix" + "lv_i$position" + "_img"
            holder.discountedPriceText.contentDescription = "$prefix" + "lv_i$position" + "_dp"
            holder.priceValueText.contentDescription = "$prefix" + "lv_i$position" + "_p"
            holder.productNameText.contentDescription = "$prefix" + "lv_i$position" + "_in"
            holder.pointFilledText.contentDescription = "$prefix" + "lv_i$position" + "_tvpf"
            holder.itemView.contentDescription = "$prefix" + "lv_i$position" + "_iv"
        }
    }

    private fun applyTextSize(
        view: TextView,
        textSize: Float
    ) {
        // Applies the size in px as read, since it already includes density and font scale.
        // Example: 10sp at density 2 and font scale 1 is 20px, drawn as 20px.
        view.setTextSize(
            TypedValue.COMPLEX_UNIT_PX,
            textSize
        )
    }

    /**
     * Looks up the card's views once through the binding when the holder is created, so later
     * binds reuse the same references.
     */
    class PelriBexItemViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        var productImage: ImageView
        var priceValueText: TextView
        var discountedPriceText: TextView
        var yenMarkText: TextView
        var productNameText: TextView
        var pointFilledText: TextView
        var priceText: TextView

        init {
            val pelriBexItemHolder = LayoutIchibaCardItemBinding.bind(view)
            productImage = pelriBexItemHolder.ivPelriBexItem
            priceValueText = pelriBexItemHolder.tvPriceValue
            discountedPriceText = pelriBexItemHolder.tvDiscountedPrice
            yenMarkText = pelriBexItemHolder.tvYenMark
            productNameText = pelriBexItemHolder.tvProductName
            pointFilledText = pelriBexItemHolder.tvPointFilled
            priceText = pelriBexItemHolder.tvPrice
        }
    }

}
