/*
 * Binds central-setting service items into rows of a point info card, each with an optional bubble
 * label, a service icon, an optional bold description and a click listener. onCreateViewHolder
 * inflates point_card_central_setting_item, and CentralSettingViewHolder looks up the row's views
 * once. onBindViewHolder fills them from the item at that position and hands icon loading to
 * loadImage. Because holders are recycled, each bind step either sets its view or resets it, so
 * nothing from a previous item carries over.
 */
package app.pointinfo2

import android.content.res.ColorStateList
import android.graphics.Color
import android.graphics.Typeface
import android.text.SpannableString
import android.text.Spanned
import android.text.style.StyleSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import app.binding.ViewBindingAdapters
import app.databinding.MultiRootBinding
import app.logging.LogErrorType
import app.rat.RatTracker
import androidx.viewbinding.ViewBindings
import com.valvilio.gap.ads.mission_core.ui.achieved.AchievedClickListener3
import jp.co.valvilio.cytevan.android.R
import jp.co.valvilio.cytevan.android.common.application.CyteVanApplication
import jp.co.valvilio.cytevan.android.model.pointinfo.centralsetting.PointInfoCentralSettingServiceItemModel
import jp.co.valvilio.cytevan.android.view.home.banner.WebviewListener
import jp.co.valvilio.cytevan.android.view.home.pointinfocard.PointInfoCardFragment
import jp.co.valvilio.cytevan.android.view.uiservice.customview.FontableTextView
import jp.co.valvilio.cytevan.android.view.uiservice.imageloader.ImageLoaderService

/**
 * isPanda selects which icon field every row loads; imageLoaderService and fragment are used only
 * by loadImage.
 */
class CentralSettingAdapter(
    private val isPanda: Boolean,
    internal val webViewListener: WebviewListener,
    private val imageLoaderService: ImageLoaderService,
    private val fragment: PointInfoCardFragment,
    internal val ratService: RatTracker
) : RecyclerView.Adapter<CentralSettingAdapter.CentralSettingViewHolder>() {

    var items: List<PointInfoCentralSettingServiceItemModel> = emptyList()
    /**
     * Decides how a row without bubble text hides it: GONE lets the layout reclaim the space,
     * while INVISIBLE keeps it.
     */
    private var isBubbleGone = true

    override fun getItemCount() = items.size

    override fun onBindViewHolder(holder: CentralSettingViewHolder, position: Int) {
        val item = items[position]

        with(holder) {
            if ("release" == "automationqa") {
                serviceIcon.contentDescription = "cs_lv_i" + position + "_img"
                bubbleText.contentDescription = "cs_lv_i" + position + "_bblt"
                container.contentDescription = "cs_lv_i" + position + "_cnt"
                description.contentDescription = "cs_lv_i" + position + "_desc"
            }

            val bubbleInfo = item.bubble

            // A bubble needs both a bubble object and non-empty text; a bubble whose text is null
            // or empty is hidden just like a missing one.
            if (bubbleInfo != null && !bubbleInfo.text.isNullOrEmpty()) {
                bubbleText.visibility = View.VISIBLE
                bubbleText.text = bubbleInfo.text
                // The with block brings ViewBindingAdapters.ColorBindingAdapters into scope for
                // the colour calls below, such as setBackgroundTint.
                with(ViewBindingAdapters.ColorBindingAdapters) {
                    bubbleText.setTextColor(bubbleInfo.textColor)
                    bubbleText.setBackgroundTint(bubbleInfo.backgroundColor)
                }
                // Raises the bubble above its siblings in the row, so it is drawn on top where
                // they overlap.
                bubbleText.bringToFront()
            } else {
                // Visibility has to be set here too, because a recycled holder may still show the
                // previous item's bubble.
                bubbleText.visibility = if (isBubbleGone) View.GONE else View.INVISIBLE
            }

            // When isPanda is true, only pandaIcon is used; if pandaIcon is null and icon is set,
            // the icon is cleared.
            val url = if (isPanda) {
                item.pandaIcon
            } else {
                item.icon
            }

            // A null URL skips loading and clears serviceIcon.
            url?.let {
                loadImage(it, serviceIcon)
            } ?: serviceIcon.setImageDrawable(null)

            item.description?.let {
                description.visibility = View.VISIBLE
                description.text = it

                // The span runs from 0 to the text length, so a 12-character description is bold
                // over indices 0 to 12. EXCLUSIVE_EXCLUSIVE keeps any text later inserted at
                // either end plain.
                val boldText = SpannableString(description.text)
                boldText.setSpan(StyleSpan(Typeface.BOLD), 0, boldText.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
                description.text = boldText
            } ?: kotlin.run {
                description.visibility = View.GONE
            }

            // Starts from the layout's own colours captured in the holder, so a colour parsed for
            // an earlier item does not carry over to this one.
            description.setTextColor(defaultDescriptionColors)
            val textColor = item.textColor
            // Only a non-empty textColor overrides the default; "#1A1A1A", for example, is
            // applied, while null or "" keeps the layout colours.
            if (!textColor.isNullOrEmpty()) {
                // Assumes the application is a CyteVanApplication; any other type throws
                // ClassCastException.
                val appComponent = (description.context.applicationContext as CyteVanApplication).appComponent
                try {
                    // parseColor throws IllegalArgumentException for strings it cannot read; that
                    // is logged and the layout's color kept.
                    description.setTextColor(Color.parseColor(textColor))
                } catch (e: IllegalArgumentException) {
                    appComponent.logService.logException(e, LogErrorType.IllegalArgumentError)
                }
            }

            // A new listener replaces the one bound for the row's previous item, so a click
            // carries the item shown now.
            container.setOnClickListener(
                AchievedClickListener3(
                    item,
                    this@CentralSettingAdapter
                )
            )
        }
    }

    /**
     * Checks the URL type in order (animated PNG, then GIF, otherwise a plain image), and the
     * first match wins. The GIF and plain paths call fragment.requireContext(), which throws
     * IllegalStateException while the fragment is not attached.
     */
    private fun loadImage(url: String, serviceIcon: ImageView) {
        when {
            imageLoaderService.isAnimatedPng(url) -> {
                imageLoaderService.loadApngDrawable(fragment, url, serviceIcon, null, 0)
            }
            imageLoaderService.isGif(url) -> {
                imageLoaderService.loadGif(
                    fragment.requireContext(),
                    url,
                    serviceIcon,
                    1,
                    R.drawable.default_image,
                    null
                )
            }
            else -> {
                imageLoaderService.loadPlainImage(
                    fragment.requireContext(),
                    url,
                    serviceIcon,
                    R.drawable.default_image
                )
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): CentralSettingViewHolder {
        val view = LayoutInflater.from(parent.context)
            .inflate(R.layout.point_card_central_setting_item, parent, false)

        return CentralSettingViewHolder(view)
    }

    /**
     * Nested rather than inner, so holders keep no reference to the adapter.
     */
    class CentralSettingViewHolder(view: View) : RecyclerView.ViewHolder(view) {

        val bubbleText: FontableTextView

        val container: ConstraintLayout

        val serviceIcon: ImageView

        val description: FontableTextView

        init {
            // Missing item views fail the same way a generated view binding does
            val bubbleView = ViewBindings.findChildViewById<View>(view, R.id.central_setting_bubble_text) as FontableTextView?
                ?: throw NullPointerException(
                    "Missing required view with ID: " +
                        view.resources.getResourceName(R.id.central_setting_bubble_text)
                )
            // The inflated root itself must be a ConstraintLayout; it becomes container, which
            // takes the click listener set in onBindViewHolder.
            val layout = view as ConstraintLayout
            val iconView = ViewBindings.findChildViewById<View>(view, R.id.central_setting_service_image_icon) as ImageView?
                ?: throw NullPointerException(
                    "Missing required view with ID: " +
                        view.resources.getResourceName(R.id.central_setting_service_image_icon)
                )
            val descriptionView = ViewBindings.findChildViewById<View>(view, R.id.central_setting_service_item_description) as FontableTextView?
                ?: throw NullPointerException(
                    "Missing required view with ID: " +
                        view.resources.getResourceName(R.id.central_setting_service_item_description)
                )
            MultiRootBinding(layout, bubbleView, layout, iconView, descriptionView)
            bubbleText = bubbleView
            serviceIcon = iconView
            description = descriptionView
            container = layout
        }

        /**
         * Declared after init so description is already assigned when this runs. It keeps the
         * layout's colours, captured before any bind changes them, for the reset in
         * onBindViewHolder.
         */
        val defaultDescriptionColors: ColorStateList = description.textColors
    }
}
