package app.copyright

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.recyclerview.widget.RecyclerView
import app.databinding.PointBarBinding
import androidx.viewbinding.ViewBindings
import jp.co.valvilio.cytevan.android.R
import jp.co.valvilio.cytevan.android.model.copyright.CopyrightModel
import jp.co.valvilio.cytevan.android.view.uiservice.customview.FontableTextView

class CopyrightAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Assigning a new list does not notify the adapter, so the visible rows change only after a
     * notify call.
     */
    var items: List<CopyrightModel> = emptyList()

    override fun getItemCount() = items.size

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val item = items[position]
        (holder as CopyrightViewHolder).run {
            title.text = item.ossLibraryName
            content.text = item.copyrightContent
            if ("release" == "automationqa") {
                title.contentDescription = "copy_right_lv_title_$position"
                content.contentDescription = "copy_right_lv_content_$position"
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        // attachToRoot is false because RecyclerView adds the row itself; the parent is still
        // passed so the row gets matching layout params.
        val view = inflater.inflate(R.layout.copyright_item_row, parent, false)
        return CopyrightViewHolder(view)
    }

    inner class CopyrightViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        /**
         * Both views are resolved once in init, so each bind reuses them with no further lookups.
         */
        val title: FontableTextView
        val content: FontableTextView

        init {
            // Missing row views fail the same way a generated view binding does
            val contentView = ViewBindings.findChildViewById<View>(view, R.id.copyright_content) as FontableTextView?
                ?: throw NullPointerException(
                    "Missing required view with ID: " + view.resources.getResourceName(R.id.copyright_content)
                )
            val titleView = ViewBindings.findChildViewById<View>(view, R.id.copyright_title_header) as FontableTextView?
                ?: throw NullPointerException(
                    "Missing required view with ID: " + view.resources.getResourceName(R.id.copyright_title_header)
                )
            PointBarBinding(view as LinearLayout, contentView, titleView)
            title = titleView
            content = contentView
        }
    }
}
