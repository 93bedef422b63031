/*
 * Shows a bottom-sheet dialog with a member's term-limited points, split into points expiring
 * within one month and points expiring later. onViewCreated binds the layout and reads a
 * serialized TermPointExpiryDetailsModel from the arguments under "term_point_expiry_details". It
 * then passes that model to updateViews. updateViews writes each section's total, lists that
 * section's breakdown through a TermPointExpiryAdapter, and hides any section that has no total.
 * The companion object keeps at most one live fragment, which onDismiss and onDestroy clear. The
 * logger comes from the application component and is used in onResume.
 */
package jp.co.valvilio.cytevan.android.view.home.pointinfocard.dialog

import android.content.DialogInterface
import android.graphics.Typeface
import android.os.Build
import android.os.Bundle
import android.text.SpannableString
import android.text.Spanned
import android.text.style.StyleSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.core.content.ContextCompat
import androidx.lifecycle.viewmodel.CreationExtras
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.GridLayoutManager

import com.google.android.material.bottomsheet.BottomSheetDialogFragment

import jp.co.valvilio.cytevan.android.R
import jp.co.valvilio.cytevan.android.common.application.CyteVanApplication
import jp.co.valvilio.cytevan.android.model.pointinfo.TermPointExpiryDetailsModel

import app.logging.LogDelegate
import app.databinding.TermPointDetailsHalfModalBinding
import app.pointinfo2.TermPointExpiryAdapter

class TermPointDetailsHalfModalFragment : BottomSheetDialogFragment() {
    companion object {
        // Single shared instance, cleared again when the dialog is dismissed or destroyed
        internal var instance: TermPointDetailsHalfModalFragment? = null

        /**
         * Returns the existing instance when there is one, so the bundle is applied only when a
         * new fragment is created. Calls made before dismiss or destroy clear the instance get the
         * old arguments.
         */
        fun newInstance(bundle: Bundle?): TermPointDetailsHalfModalFragment {
            if (instance == null) {
                instance = TermPointDetailsHalfModalFragment()
                instance?.arguments = bundle
            }

            return instance as TermPointDetailsHalfModalFragment
        }

        /** Whether a term point details modal is alive, so a new point info result can refresh it. */
        fun hasInstance(): Boolean = instance != null
    }

    /**
     * Set at the end of onViewCreated. onResume reads it, which works because the fragment
     * lifecycle runs onViewCreated before onResume.
     */
    lateinit var loggerService: LogDelegate

    /**
     * Bound in onViewCreated before updateViews runs, because every write in updateViews goes
     * through this binding.
     */
    lateinit var halfModalBinding: TermPointDetailsHalfModalBinding

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View = inflater.inflate(
        R.layout.term_point_expiry_details_half_modal,
        container,
        false,
    )

    override fun onDestroy() {
        super.onDestroy()
        // Clearing the instance here, and again in onDismiss, lets the next newInstance call build
        // a fresh fragment with new arguments.
        instance = null
    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        instance = null
    }

    override val defaultViewModelCreationExtras: CreationExtras
        get() = CreationExtras.Empty

    override fun getTheme(): Int {
        return R.style.AppBottomSheetDialogTheme
    }

    override fun onResume() {
        super.onResume()
        loggerService.logTimedEvent("TermPointDetailsHalfModalFragment")
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        halfModalBinding = TermPointDetailsHalfModalBinding.bind(view)

        val bundle = arguments

        // With no arguments the model is null, so updateViews hides both sections.
        val termPointExpiryDetailsModel = bundle?.run {
            // API 33 and later use the typed overload; earlier versions cast the untyped result,
            // which is null when the key is absent.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                // used in android 13 and later
                getSerializable(
                    "term_point_expiry_details",
                    TermPointExpiryDetailsModel::class.java,
                )!!
            } else {
                // used before android 13
                getSerializable("term_point_expiry_details") as TermPointExpiryDetailsModel?
            }
        }

        updateViews(termPointExpiryDetailsModel)

        // Assumes the application object is a CyteVanApplication, since the cast fails otherwise.
        loggerService =
            (activity?.applicationContext as CyteVanApplication).appComponent.logDelegate
    }

    @Suppress("LongMethod", "CyclomaticComplexMethod")
    fun updateViews(termPointExpiryDetailsModel: TermPointExpiryDetailsModel?) {
        // Makes the header bold by spanning its whole layout-supplied text.
        val boldStyleSpan = SpannableString(halfModalBinding.headerTitle.text)
        boldStyleSpan.setSpan(StyleSpan(Typeface.BOLD), 0, boldStyleSpan.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)

        halfModalBinding.headerTitle.text = boldStyleSpan

        // One divider instance, with the custom line drawable, is shared by both lists.
        val dividerItemDecoration = DividerItemDecoration(context, DividerItemDecoration.VERTICAL)

        dividerItemDecoration.setDrawable(
            ContextCompat
                .getDrawable(
                    requireActivity(),
                    R.drawable.term_point_decoration_line,
                )!!,
        )

        // Both values are null when the model is null, which sends each section to its GONE
        // branch.
        val withinOneMonth = termPointExpiryDetailsModel?.withinOneMonth
        val afterOneMonth = termPointExpiryDetailsModel?.afterOneMonth

        // A section is shown only when its total is present. "%,d" groups digits by the default
        // locale, so an amount of 12345 shows as "12,345" where commas are the separator.
        if (withinOneMonth?.total !== null) {
            halfModalBinding.tvOneMonthPoint.text = String.format(
                "%,d",
                withinOneMonth.total.amount,
            )

            val oneMonthBoldStyleSpan = SpannableString(halfModalBinding.tvOneMonthTitle.text)
            oneMonthBoldStyleSpan.setSpan(
                StyleSpan(Typeface.BOLD),
                0,
                oneMonthBoldStyleSpan.length,
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE,
            )

            halfModalBinding.tvOneMonthTitle.text = oneMonthBoldStyleSpan

            // If the total is present but the breakdown is null, the total and title still show
            // while the list stays empty.
            val termPointBreakdown = withinOneMonth?.breakdown

            if (termPointBreakdown != null) {
                // The items are assigned after the adapter is attached, so notifyDataSetChanged
                // makes the list pick them up.
                val termPointBreakdownAdapter = TermPointExpiryAdapter()
                halfModalBinding.oneMonthRecycler.adapter = termPointBreakdownAdapter
                termPointBreakdownAdapter.items = termPointBreakdown
                termPointBreakdownAdapter.notifyDataSetChanged()

                // A GridLayoutManager with a span count of 1 lays the rows out as a single
                // vertical column.
                val linearLayoutManager = GridLayoutManager(context, 1)
                halfModalBinding.oneMonthRecycler.layoutManager = linearLayoutManager
                halfModalBinding.oneMonthRecycler.addItemDecoration(dividerItemDecoration)
            }
        } else {
            halfModalBinding.oneMonthView.visibility = View.GONE
        }

        // Follows the same rules as the within-one-month section, applied to the later-expiring
        // points.
        if (afterOneMonth?.total !== null) {
            halfModalBinding.tvMoreMonthPoint.text = String.format(
                "%,d",
                afterOneMonth.total.amount,
            )

            val moreMonthBoldStyleSpan = SpannableString(halfModalBinding.tvMoreMonthTitle.text)
            moreMonthBoldStyleSpan.setSpan(
                StyleSpan(Typeface.BOLD),
                0,
                moreMonthBoldStyleSpan.length,
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE,
            )

            halfModalBinding.tvMoreMonthTitle.text = moreMonthBoldStyleSpan

            val termPointBreakdown = afterOneMonth?.breakdown

            if (termPointBreakdown != null) {
                val linearLayoutManager = GridLayoutManager(context, 1)
                halfModalBinding.moreMonthRecycler.layoutManager = linearLayoutManager

                val termPointBreakdownAdapter = TermPointExpiryAdapter()
                halfModalBinding.moreMonthRecycler.adapter = termPointBreakdownAdapter
                termPointBreakdownAdapter.items = termPointBreakdown
                termPointBreakdownAdapter.notifyDataSetChanged()
                halfModalBinding.moreMonthRecycler.addItemDecoration(dividerItemDecoration)
            }
        } else {
            halfModalBinding.moreMonthView.visibility = View.GONE
        }

        // Dismissing the dialog triggers onDismiss, which clears the shared instance.
        halfModalBinding.closeButton.setOnClickListener {
            dismiss()
        }
    }
}
