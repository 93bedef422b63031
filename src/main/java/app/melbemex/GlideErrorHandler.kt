/*
 * Receives Glide image-load failures and logs each one through the app component's log service,
 * always tagged as a malformed URL error.
 */
package app.melbemex

import app.logging.LogErrorType
import com.bumptech.glide.load.engine.GlideException

class GlideErrorHandler(
    private val controller: NorbeLioPandaController
) :
    (GlideException) -> Unit {

    override fun invoke(glideException: GlideException) {
        controller.viewModel.dependencies.appComponent.logService
            .logException(glideException, LogErrorType.MalformedUrlError)
    }
}
