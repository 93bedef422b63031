/*
 * Serves as a single Observer for two screens. The constructor fixes the private kind, and
 * onChanged uses it to decide how target and value are cast and handled.
 */
package com.valvilio.gap.ads.mission_ui.ui.fragment.tab

import androidx.lifecycle.Observer
import app.logging.LogErrorType
import app.splash2.SplashPresenter
import jp.co.valvilio.cytevan.android.model.quaridex.QuariDexModel
import jp.co.valvilio.cytevan.android.view.home.quaridex.QuariDexFragment

/**
 * One observer class for several screens; each constructor fixes the kind that onChanged switches
 * on.
 */
class ObserverAdapter private constructor(private val kind: Int, private val target: Any) : Observer<Any?> {

    /** The splash data fetch's failures, logged. */
    constructor(presenter: SplashPresenter) : this(0, presenter)

    /** The good-bye card's fetched card: shown, its images loaded. */
    constructor(fragment: QuariDexFragment) : this(1, fragment)

    override fun onChanged(value: Any?) {
        when (kind) {
            0 -> {
                val presenter = target as SplashPresenter
                // A null value logs nothing; a non-null one is wrapped in a new Exception before
                // it is logged as a backend API error.
                val error = value as Throwable?
                error?.let {
                    presenter.logService.logRequestError(Exception(it), LogErrorType.BackendApiError, it.message, null)
                }
            }
            1 -> {
                val fragment = target as QuariDexFragment
                // showCard runs even for a null model; only the image loads below need the model's
                // data.
                val model = value as QuariDexModel?
                fragment.quariDexViewModel.showCard(model)
                // Returns here when the model or its data is null, so no image load starts.
                val data = model?.data ?: return
                // Both loads are skipped while imageLoaderHelper is null; only the start-image
                // load reports to imageLoadListener.
                fragment.imageLoaderHelper?.load(fragment, data.headerImgUrl, fragment.goodByeBinding.endImage, null)
                fragment.imageLoaderHelper?.load(fragment, data.imgUrl, fragment.goodByeBinding.startImage, fragment.imageLoadListener)
            }
        }
    }
}
