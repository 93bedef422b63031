package com.valvilio.gap.ads.mission_ui.ui.fragment.tab

import androidx.lifecycle.Observer
import app.logging.LogErrorType
import app.splash2.SplashPresenter

/**
 * Observes the splash data fetch's failures for SplashPresenter and logs each one.
 */
class ObserverAdapter(private val presenter: SplashPresenter) : Observer<Throwable?> {
    override fun onChanged(value: Throwable?) {
        value?.let {
            presenter.logService.logRequestError(Exception(it), LogErrorType.BackendApiError, it.message, null)
        }
    }
}
