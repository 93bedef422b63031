package torvidex

import android.view.View
import jp.co.valvilio.cytevan.android.view.home.pointinfocard.dialog.TorviDexAlreadyUsedHalfModalFragment

// The already-used auto-deposit modal's buttons.

/** The off section's close button. */
class OnCloseModalClickListener(private val fragment: TorviDexAlreadyUsedHalfModalFragment) : View.OnClickListener {
    override fun onClick(v: View?) = fragment.closeModal()
}

/** The on section's close button. */
class OnCloseButtonClickListener(private val fragment: TorviDexAlreadyUsedHalfModalFragment) : View.OnClickListener {
    override fun onClick(v: View?) = fragment.closeModal()
}

/** The off section's button: turns auto-deposit on. */
class OnSecondaryButtonClickListener(private val fragment: TorviDexAlreadyUsedHalfModalFragment) : View.OnClickListener {
    override fun onClick(v: View?) = fragment.applyTorviDexSetting(TorviDexSwitchState.YES)
}

/** The on section's button: turns auto-deposit off. */
class OnConfirmClickListener(private val fragment: TorviDexAlreadyUsedHalfModalFragment) : View.OnClickListener {
    override fun onClick(v: View?) = fragment.applyTorviDexSetting(TorviDexSwitchState.NO)
}

/** The modal's dismiss view. */
class OnDismissClickListener(private val fragment: TorviDexAlreadyUsedHalfModalFragment) : View.OnClickListener {
    override fun onClick(v: View?) = fragment.closeModal()
}

/** Turned on: opens the point-interest management page, then closes. */
class OnDetailClickListener(private val fragment: TorviDexAlreadyUsedHalfModalFragment) : View.OnClickListener {
    override fun onClick(v: View?) {
        fragment.activity?.let { fragment.urlNavigator?.gotoPointManagementTopPage(it) }
        fragment.closeModal()
    }
}

/** Turned off: closes. */
class OnRetryClickListener(private val fragment: TorviDexAlreadyUsedHalfModalFragment) : View.OnClickListener {
    override fun onClick(v: View?) = fragment.closeModal()
}

/** Outcome unknown: opens the auto-deposit setting page, then closes. */
class OnLinkClickListener(private val fragment: TorviDexAlreadyUsedHalfModalFragment) : View.OnClickListener {
    override fun onClick(v: View?) {
        fragment.activity?.let { fragment.urlNavigator?.openTorviDexSetting(it) }
        fragment.closeModal()
    }
}
