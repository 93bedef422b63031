/*
 * Lists term-limited point expiry entries in a RecyclerView, one row per
 * TermPointExpiryBreakdownModel. onCreateViewHolder inflates term_point_expiry_half_modal_row into
 * TermPointExpiryViewHolder, which finds the title and amount views once. onBindViewHolder then
 * writes each entry's expiry date and grouped amount into them.
 */
package app.pointinfo2

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.RelativeLayout
import androidx.recyclerview.widget.RecyclerView
import app.databinding.PointBarBinding
import androidx.viewbinding.ViewBindings
import jp.co.valvilio.cytevan.android.R
import jp.co.valvilio.cytevan.android.model.pointinfo.TermPointExpiryBreakdownModel
import jp.co.valvilio.cytevan.android.view.uiservice.customview.FontableTextView

class TermPointExpiryAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Assigning a new list does not notify the adapter; the rows change only after a notify call.
     */
    var items: List<TermPointExpiryBreakdownModel> = emptyList()

    override fun getItemCount() = items.size

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val item = items[position]
        (holder as TermPointExpiryViewHolder).apply {
            title.text = item.expiryDate
            // Uses the default locale's grouping separator, so 1234567 becomes "1,234,567" in an
            // English locale. amount must be an integer type, or String.format throws
            // IllegalFormatConversionException.
            amount.text = String.format("%,d", item.amount)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        val view = inflater.inflate(R.layout.term_point_expiry_half_modal_row, parent, false)
        return TermPointExpiryViewHolder(view)
    }

    inner class TermPointExpiryViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val title: FontableTextView
        val amount: FontableTextView

        init {
            // Missing row views fail the same way a generated view binding does
            val amountView = ViewBindings.findChildViewById<View>(view, R.id.tv_term_point_amount) as FontableTextView?
                ?: throw NullPointerException(
                    "Missing required view with ID: " + view.resources.getResourceName(R.id.tv_term_point_amount)
                )
            val titleView = ViewBindings.findChildViewById<View>(view, R.id.tv_term_point_title) as FontableTextView?
                ?: throw NullPointerException(
                    "Missing required view with ID: " + view.resources.getResourceName(R.id.tv_term_point_title)
                )
            PointBarBinding(view as RelativeLayout, amountView, titleView)
            title = titleView
            amount = amountView
        }
    }
}
