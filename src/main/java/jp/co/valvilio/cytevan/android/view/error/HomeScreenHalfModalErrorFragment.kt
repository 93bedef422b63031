/*
 * Shows a bottom-sheet error dialog with a bold title, an animated error image and two buttons
 * whose clicks go to DispatchingClickListener and SwitchClickListener. The companion object holds
 * at most one instance: getOrCreate builds it on first use with the given arguments, and dismissal
 * or destruction clears the reference so that the next call builds a new one. onViewCreated must
 * run before onResume, because it sets appComponent, which the logging in onResume reads.
 */
package jp.co.valvilio.cytevan.android.view.error

import android.content.DialogInterface
import android.graphics.Typeface
import android.os.Bundle
import android.text.Spannable
import android.text.SpannableString
import android.text.style.StyleSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.viewmodel.CreationExtras
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.linecorp.apng.ApngDrawable
import com.linecorp.apng.decoder.ApngException
import com.valvilio.gap.ads.mission_core.activity.DispatchingClickListener
import com.valvilio.gap.ads.mission_core.activity.SwitchClickListener
import app.databinding.MultiLayoutBinding
import app.di2.AppServices
import jp.co.valvilio.cytevan.android.R
import jp.co.valvilio.cytevan.android.common.application.CyteVanApplication
import app.logging.LogErrorType

class HomeScreenHalfModalErrorFragment : BottomSheetDialogFragment() {

    /**
     * View models made through this fragment's default factory get an empty CreationExtras, so no
     * arguments or saved-state keys reach them.
     */
    override val defaultViewModelCreationExtras: CreationExtras get() = CreationExtras.Empty

    private lateinit var halfModalBinding: MultiLayoutBinding
    private lateinit var appComponent: AppServices

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.home_half_modal_error_fragment, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        halfModalBinding = MultiLayoutBinding.bind(view)
        // Requires an attached activity whose application is CyteVanApplication; otherwise the
        // cast throws.
        appComponent = (activity?.applicationContext as CyteVanApplication).appComponent
        // Wraps the title's text from the layout and makes all of it bold, from index 0 to its
        // length; an empty title gets a zero-length span.
        halfModalBinding.tvErrorTitle.text = SpannableString(halfModalBinding.tvErrorTitle.text).apply {
            setSpan(StyleSpan(Typeface.BOLD), 0, length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        }
        halfModalBinding.reloadButton.setOnClickListener(DispatchingClickListener(this))

        halfModalBinding.openBrowserButton.setOnClickListener(SwitchClickListener(this))

            try { // Load animated error image
                val animationDrawable = ApngDrawable.decode(resources, R.raw.animated_error).apply {
                    // The image repeats 100 times, using the constant shared with
                    // LoginErrorFragment; if decoding fails, the error is logged below and the
                    // image view stays empty.
                    loopCount = LoginErrorFragment.ANIMATION_LOOP
                }
                halfModalBinding.errorImage.setImageDrawable(animationDrawable)
                animationDrawable.start()
            } catch (e: ApngException) {
                appComponent.logService.logException(e, LogErrorType.UnexpectedError)
            }
    }

    override fun onResume() {
        super.onResume()
        appComponent.logService.logTimedEvent("HomeScreenHalfModalErrorFragment")
    }

    override fun getTheme(): Int {
        return R.style.AppBottomSheetDialogTheme
    }

    override fun onDestroy() {
        super.onDestroy()
        instance = null
    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        // Dismissal clears the held instance just as destruction does, so getOrCreate never hands
        // out a sheet that has already been dismissed.
        instance = null
    }

    companion object {
        private var instance: HomeScreenHalfModalErrorFragment? = null

        /**
         * When an instance is already held, the bundle passed in is ignored and the held sheet
         * keeps its first arguments.
         */
        fun getOrCreate(bundle: Bundle): HomeScreenHalfModalErrorFragment? {
            if (instance == null) {
                instance = HomeScreenHalfModalErrorFragment().apply {
                    arguments = bundle
                }
            }
            return instance
        }

        /**
         * True from the first getOrCreate call until onDismiss or onDestroy clears the reference.
         */
        fun isCreated(): Boolean {
            return instance != null
        }
    }
}
