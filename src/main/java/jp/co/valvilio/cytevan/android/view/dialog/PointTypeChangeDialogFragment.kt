/*
 * Shows a dialog with a language-dependent image, a close button, a bold title and a tappable word
 * range in a message text. The layout is bound through ErrorViewBinding, and its views are cast to
 * the widget types the layout needs. onViewCreated reads the language preference, sets the image
 * and calls linkify on the message with that language's character range. A tap on that range
 * reaches onClicked through WordClickListener. onClicked flags a reload on the activity-scoped
 * view model, passes a URL to the optional listener and cancels the dialog.
 */
package jp.co.valvilio.cytevan.android.view.dialog

import android.content.Context
import android.content.SharedPreferences
import android.graphics.Color
import android.graphics.Typeface
import android.os.Bundle
import android.text.Spannable
import android.text.SpannableString
import android.text.TextPaint
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.text.style.ForegroundColorSpan
import android.text.style.StyleSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.viewmodel.CreationExtras
import app.databinding.ErrorViewBinding
import app.logging.LogDelegate
import jp.co.valvilio.cytevan.android.R
import jp.co.valvilio.cytevan.android.common.Constant.AppLanguage
import jp.co.valvilio.cytevan.android.common.application.CyteVanApplication
import jp.co.valvilio.cytevan.android.view.home.banner.WebviewListener
import jp.co.valvilio.cytevan.android.view.uiservice.customview.FontableTextView
import jp.co.valvilio.cytevan.android.view.uiservice.listeners.WordClickListener
import viewmodel.PelvaRixReloadSharedViewModel

/**
 * The no-argument constructor leaves webviewListener null, so a dialog built that way still
 * cancels on a tap but opens no link.
 */
class PointTypeChangeDialogFragment(private var webviewListener: WebviewListener?) : DialogFragment(),
    WordClickListener {
    private lateinit var sharedPref: SharedPreferences

    /**
     * The view model is scoped to the host activity, so whatever observes reloadEvent there sees
     * the value set in onClicked.
     */
    private val viewModel: PelvaRixReloadSharedViewModel by activityViewModels()

    /**
     * The binding is non-null only between onCreateView and onDestroyView, which is why the
     * lifecycle methods dereference it with !!.
     */
    private var binding: ErrorViewBinding? = null

    private lateinit var loggerService: LogDelegate

    constructor() : this(null)

    // makes the given range of the text clickable, bold and blue
    fun linkify(view: TextView, start: Int, end: Int, listener: WordClickListener) {
        // The caller must pass 0 <= start <= end <= text length, or setSpan throws
        // IndexOutOfBoundsException.
        val spannable = SpannableString(view.text)
        val cs: ClickableSpan = object : ClickableSpan() {
            override fun updateDrawState(ds: TextPaint) {
                super.updateDrawState(ds)
                // The clickable range is underlined on top of the default link drawing done by the
                // super call.
                ds.isUnderlineText = true
            }

            override fun onClick(widget: View) {
                listener.onClicked()
            }
        }

        val bold: StyleSpan = StyleSpan(Typeface.BOLD);

        // Exclusive-exclusive flags keep text inserted at either edge of the range outside the
        // span.
        spannable.setSpan(cs, start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        spannable.setSpan(bold, start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        spannable.setSpan(
            ForegroundColorSpan(Color.rgb(5, 119, 176)),
            start,
            end,
            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
        )

        view.text = spannable
        // Without LinkMovementMethod, taps never reach the ClickableSpan's onClick.
        view.movementMethod = LinkMovementMethod.getInstance()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // The drawable replaces the default window background, so the rounded shape can show.
        dialog!!.window?.setBackgroundDrawableResource(R.drawable.point_type_change_dialog_round_corner)

        val view = inflater.inflate(R.layout.fragment_point_type_change_dialog, container, false)
        binding = ErrorViewBinding.bind(view)

        return binding!!.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
    }


    override fun onResume() {
        super.onResume()
        loggerService.logTimedEvent("PointTypeChangeDialogFragment")
    }

    override fun onStart() {
        super.onStart()
        // For a 1080 px wide screen, 1080 × 0.83 = 896.4, which truncates to a width of 896 px.
        val width = (resources.displayMetrics.widthPixels * 0.83).toInt()
        val height = ViewGroup.LayoutParams.WRAP_CONTENT
        dialog?.window?.setLayout(width, height)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        sharedPref = requireContext().getSharedPreferences(
            "Rakuten Point Club",
            Context.MODE_PRIVATE
        )

        // onResume logs with loggerService, and it runs only after onViewCreated, so the lateinit
        // is set by then. The cast fails if the application is not a CyteVanApplication.
        loggerService = (activity?.applicationContext as CyteVanApplication).getAppComponent()
            .logDelegate

        // image and link range of the available points text depend on the app language
        if (sharedPref.getString(
                "app_language_setting",
                AppLanguage.JAPANESE.value
            ).equals(AppLanguage.ENGLISH.value)!!
        ) {
            (binding!!.errorMessage as ImageView).setImageResource(R.drawable.img_point_type_change_en)
            // When the stored language is English, the range from 48 to 66 (end exclusive) is
            // linkified in the English message text.
            linkify(
                binding!!.reloadButton as FontableTextView,
                48,
                66,
                this
            )
        } else {
            (binding!!.errorMessage as ImageView).setImageResource(R.drawable.img_point_type_change_jp)
            // The else branch also covers a missing key, because the lookup then defaults to the
            // Japanese value.
            linkify(
                binding!!.reloadButton as FontableTextView,
                13,
                22,
                this
            )
        }

        (binding!!.errorLoadingView as Button).setOnClickListener { dismiss() }
        // The same view is cast to FontableTextView, like the message view above.
        val message = binding!!.openBrowserButton as FontableTextView
        val span = SpannableString(message.text)
        val bold = StyleSpan(Typeface.BOLD)
        // The span covers the whole title.
        span.setSpan(bold, 0, span.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        message.text = span
    }

    override fun onClicked() {
        // The reload flag is set before navigating, so observers get it even when no listener is
        // attached.
        viewModel.reloadEvent.value = true

        val url = "https://point.example/" + "history/?scid=wi_grp_gmx_pc_top-poi-history_poiapp_app"
        webviewListener?.onClickLink(url)
        // The close button calls dismiss(), whereas this path uses cancel(), which also triggers
        // the dialog's cancel handling.
        dialog?.cancel()
    }

    /**
     * Fragment-scoped view models get empty extras, while the activity-scoped viewModel above is
     * created from the activity's extras.
     */
    override val defaultViewModelCreationExtras: CreationExtras
        get() = CreationExtras.Empty

    companion object
}
