/*
 * When Glide fails to load the splash image, shows the splash screen anyway and logs the
 * GlideException as an IoError.
 */
package splash

import app.logging.LogErrorType
import com.bumptech.glide.load.engine.GlideException
import jp.co.valvilio.cytevan.android.view.splash.SplashFragment

class SplashLoadErrorHandler(private val fragment: SplashFragment) : (GlideException) -> Unit {

    override fun invoke(error: GlideException) {
        fragment.showSplashScreen()
        fragment.loggerService.logException(error, LogErrorType.IoError)
    }
}
