/*
 * Shows selection options as RecyclerView rows, each with a default and a selected image loaded
 * through the image loader with a placeholder drawable. In the radio-button navigation type, only
 * the row at selectedPosition shows its selected image and every other row shows its default
 * image, with a 14dp top margin. Any other type gets a 24dp margin. Callers set options,
 * selectedPosition and navigationType directly, and nothing here notifies the RecyclerView when
 * they change. A tap on a row's default image goes to a MissionClickListener given the adapter,
 * the holder and the option.
 */
package app.navigation

import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.RelativeLayout
import androidx.recyclerview.widget.RecyclerView
import app.databinding.NavigationDialogSelectionItemBinding
import app.logging.LogDelegate
import jp.co.valvilio.cytevan.android.R
import jp.co.valvilio.cytevan.android.model.priviren.PriviRenSelectionOption
import jp.co.valvilio.cytevan.android.view.uiservice.imageloader.ImageLoaderService
import jp.co.valvilio.cytevan.android.view.uiservice.listeners.ClickSendInfoListener
import jp.co.valvilio.cytevan.android.view.uiservice.webview.CommonWebViewListener

class NaturalNavigationAdapter constructor(
    private val imageLoader: ImageLoaderService,
    internal val webViewListener: CommonWebViewListener,
    internal val clickSendInfoListener : ClickSendInfoListener,
    private val loggerService: LogDelegate
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    internal var options : List<PriviRenSelectionOption> = emptyList()
    /**
     * Compared with each bound position. It only matters in the radio-button type.
     */
    internal var selectedPosition:Int = 0
    /**
     * Matched by exact string at bind time. Any other value takes the 24dp branch.
     */
    internal var navigationType: String = "natural_navigation_radio_buttons_type"

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val view = LayoutInflater.from(parent.context)
            .inflate(R.layout.navigation_dialog_selection_item, parent, false)
        return NaturalViewHolder(view)
    }

    /**
     * Converts dp to whole pixels using the screen density, truncating the result. For example,
     * 14dp at density 2.0 gives 28px. The cast works because RecyclerView item layout params
     * extend MarginLayoutParams. Left, right and bottom margins are reset to 0.
     */
    private fun setItemTopMargin(viewHolder: NaturalViewHolder, marginInDp: Float) {
        val marginInPx = TypedValue.applyDimension(
            TypedValue.COMPLEX_UNIT_DIP, marginInDp,
            viewHolder.root.resources.displayMetrics
        ).toInt()
        val v: View = viewHolder.root
        val params = v.layoutParams as ViewGroup.MarginLayoutParams
        params.setMargins(0, marginInPx, 0, 0)
        // Assigning the params back makes the view lay itself out again with the new margin.
        v.layoutParams = params
    }

    override fun getItemCount(): Int {
        return this.options.size
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // The position must lie inside options.
        val option = this.options[position]
        val viewHolder = holder as NaturalNavigationAdapter.NaturalViewHolder

        val defIntentSelectImageUrl = option.defaultImageUrl
        // Both images are loaded on every bind, whichever one ends up visible.
        imageLoader.loadPlainImage(viewHolder.defaultImageView.context,defIntentSelectImageUrl,viewHolder.defaultImageView,R.drawable.ic_rectangle_default)

        val selIntentSelectImageUrl = option.selectedImageUrl
        imageLoader.loadPlainImage(viewHolder.selectedImageView.context,selIntentSelectImageUrl,viewHolder.selectedImageView,R.drawable.ic_rectangle_default)

        if (navigationType.equals("natural_navigation_radio_buttons_type")) {
            run {
                setItemTopMargin(viewHolder, 14f)
                // For example, with selectedPosition 2, row 2 shows its selected image and rows 0,
                // 1 and 3 show their default images.
                if (selectedPosition == position) {
                    viewHolder.defaultImageView.visibility = View.GONE
                    viewHolder.selectedImageView.visibility = View.VISIBLE
                } else {
                    viewHolder.defaultImageView.visibility = View.VISIBLE
                    viewHolder.selectedImageView.visibility = View.GONE
                }
            }
        } else {
            // Only the margin is set in this branch. The visibility of both images stays as the
            // layout or an earlier bind left it.
            setItemTopMargin(viewHolder, 24f)
        }
        // Only the default image gets a click listener in this method.
        viewHolder.defaultImageView.setOnClickListener(
            com.valvilio.gap.ads.mission_ui.ui.adapter.MissionClickListener(this, viewHolder, option)
        )
    }


    /**
     * Inner class, so each holder keeps a reference to its adapter.
     */
    inner class NaturalViewHolder(itemView: View):
        RecyclerView.ViewHolder(itemView) {
        val root: RelativeLayout
        var defaultImageView : ImageView
        var selectedImageView:ImageView

        init {
            val listBindingHolder = NavigationDialogSelectionItemBinding.bind(itemView)
            root = listBindingHolder.naturalDialogRoot
            defaultImageView = listBindingHolder.ivNaturalDefault
            selectedImageView = listBindingHolder.ivNaturalSelect
        }
    }
}
