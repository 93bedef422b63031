/*
 * Loads a PriviRenFragment's personalized image on a given dispatcher and logs any failure by
 * exception type. It then hands the image view to the fragment's UI service for the animation.
 */
package jp.co.valvilio.cytevan.android.view.home.priviren

import android.widget.ImageView
import com.linecorp.apng.decoder.ApngException
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.async
import app.logging.LogErrorType
import java.net.MalformedURLException

/**
 * Loads the personalized image on the given dispatcher and, once loading is done,
 * shows the loaded animation in [imageView].
 */
internal suspend fun showPersonalizedImage(
    scope: CoroutineScope,
    coroutineDispatcher: CoroutineDispatcher,
    fragment: PriviRenFragment,
    imageView: ImageView,
    url: String
) {
    // Awaiting at once keeps the caller suspended until loading ends; the catch swallows every
    // Exception, so await rethrows none.
    scope.async(coroutineDispatcher) {
        try {
            fragment.uiService.loadImages(
                url,
                fragment.appUtil,
                fragment.imageLoaderService
            )
        } catch (e: Exception) {
            when (e) {
                is ApngException -> fragment.appComponent.logService.logException(
                    e,
                    LogErrorType.ApngError
                )

                is MalformedURLException -> fragment.appComponent.logService.logException(
                    e,
                    LogErrorType.MalformedUrlError
                )

                else -> fragment.appComponent.logService.logException(
                    e,
                    LogErrorType.UnexpectedError
                )
            }

            // These two calls run only when loading threw.
            fragment.uiService.notifyFinished()
            fragment.uiService.cleanup()
        }
    }.await()

    // Reached after success and after a logged failure alike.
    fragment.uiService.handleAnimationResource(imageView, fragment.binding)
}
