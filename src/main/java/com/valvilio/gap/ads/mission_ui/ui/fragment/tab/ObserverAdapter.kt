package com.valvilio.gap.ads.mission_ui.ui.fragment.tab

import androidx.lifecycle.Observer
import app.logging.LogErrorType
import app.splash2.SplashPresenter

/**
 * One observer class for several screens; each constructor fixes the kind that onChanged switches
 * on.
 */
class ObserverAdapter private constructor(private val kind: Int, private val target: Any) : Observer<Any?> {

    /** The splash data fetch's failures, logged. */
    constructor(presenter: SplashPresenter) : this(0, presenter)

    override fun onChanged(value: Any?) {
        when (kind) {
            0 -> {
                val presenter = target as SplashPresenter
                val error = value as Throwable?
                error?.let {
                    presenter.logService.logRequestError(Exception(it), LogErrorType.BackendApiError, it.message, null)
                }
            }
        }
    }
}
