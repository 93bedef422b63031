/*
 * Routes observer callbacks to one of three fragments, chosen by which constructor built the
 * instance. Each constructor fixes the type code and the target together. onChanged then casts the
 * incoming value and the target to the pair that code implies: a nullable URL string for the
 * reward home fragment, a nullable Throwable for the card fragment, and a nullable PnpStatusType
 * for the settings fragment.
 */
package com.valvilio.gap.ads.mission_ui.ui.fragment.tab

import androidx.lifecycle.Observer
import jp.co.valvilio.cytevan.android.common.Constant.PnpStatusType
import jp.co.valvilio.cytevan.android.view.home.sollatra.primary.JalriZaCardFragment
import jp.co.valvilio.cytevan.android.view.settings.SettingsFragment
import app.logging.LogErrorType
import pointstate.PointInfoState

/**
 * One observer serves three fragment types. The constructor stores a type code (0, 1 or 2), and
 * onChanged casts both value and target to match it.
 */
class FragmentObserver : Observer<Any?> {
    /**
     * Held as Any. Only the type code set alongside it tells onChanged its real class.
     */
    private val target: Any
    /**
     * 0 is RakutenRewardHomeFragment, 1 is JalriZaCardFragment and 2 is SettingsFragment; each
     * constructor sets it once.
     */
    private val type: Int

    constructor(target: RakutenRewardHomeFragment) {
        this.type = 0
        this.target = target
    }

    constructor(target: JalriZaCardFragment) {
        this.type = 1
        this.target = target
    }

    constructor(target: SettingsFragment) {
        this.type = 2
        this.target = target
    }

    override fun onChanged(value: Any?) {
        when (type) {
            0 -> {
                // value must be a String? here. Any other type throws ClassCastException.
                val adUrlString = value as String?
                // A null URL loads nothing.
                adUrlString?.let { (target as RakutenRewardHomeFragment).loadAdUrl(it) }
            }
            1 -> {
                // A null throwable leaves the logs and the view model untouched.
                val throwable = value as Throwable?
                val fragment = target as JalriZaCardFragment
                val viewModel = fragment.jalriZaCardViewModel
                val logService = fragment.appComponent.logService
                if (throwable != null) {
                    // The throwable is wrapped in a new Exception and logged as a backend API
                    // error.
                    logService.logRequestError(
                        Exception(throwable),
                        LogErrorType.BackendApiError,
                        throwable.message,
                        ""
                    )
                    // The message falls back to toString() when the throwable has none, so the
                    // error state always gets a non-null string.
                    viewModel.state.value = PointInfoState.ErrorState(throwable.message ?: throwable.toString())
                    viewModel.isFallbackBanner = true
                    // The state and the fallback flag are both set before notifyChange, so bound
                    // views read the two new values together.
                    viewModel.notifyChange()
                }
            }
            else -> {
                val pnpStatus = value as PnpStatusType?
                val fragment = target as SettingsFragment
                // Only PNP_REQUEST_ONGOING is pushed into the view model; any other status, null
                // included, makes the fragment show the PNP status itself.
                if (pnpStatus == PnpStatusType.PNP_REQUEST_ONGOING) {
                    fragment.settingsViewModel.updatePnpStatus(pnpStatus)
                    fragment.settingsViewModel.notifyChange()
                } else {
                    fragment.showPnpStatus()
                }
            }
        }
    }
}
