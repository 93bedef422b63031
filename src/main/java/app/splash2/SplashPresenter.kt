/*
 * Drives the splash screen for MainActivity. Construction restores the last saved splash JSON and
 * picks the panda or default theme from a stored setting. If now falls inside the display window
 * and that theme validates, it flags the image ready and loads it; it also subscribes observers to
 * the splash and fetch-error live data. loadSplashData starts the network fetch. preloadImage
 * downloads a theme image and, on success, saves the data with that theme marked cached, which the
 * next construction restores.
 */
package app.splash2

import androidx.lifecycle.lifecycleScope
import datetime.DateHelper
import app.logging.LogDelegate
import app.logging.LogErrorType
import app.splash.SplashModule
import cache.AccessTokenCacheSource
import com.google.gson.Gson
import com.valvilio.gap.ads.mission_ui.ui.fragment.tab.ObserverAdapter
import com.valvilio.gap.ads.mission_ui.ui.fragment.tab.TabFragmentObserver
import java.time.OffsetDateTime
import jp.co.valvilio.cytevan.android.MainActivity
import jp.co.valvilio.cytevan.android.common.Constant
import jp.co.valvilio.cytevan.android.dto.ralsaRio.RalsaRioApiDTO
import jp.co.valvilio.cytevan.android.dto.ralsaRio.RalsaRioApiModel
import jp.co.valvilio.cytevan.android.view.uiservice.imageloader.ImageLoaderService
import kotlinx.coroutines.launch

class SplashPresenter constructor(
    mainActivity: MainActivity, splashFragmentFactory: SplashModule, logService: LogDelegate
) {
    internal val activity : MainActivity = mainActivity
    val viewModel = splashFragmentFactory.getSplashViewModel(mainActivity)
    private val fragmentFactory = splashFragmentFactory
    var imageLoader =  ImageLoaderService()
    val logService = logService

    init {
        // Launched on the activity's lifecycle scope, so this restore work is cancelled when the
        // activity is destroyed.
        mainActivity.lifecycleScope.launch {
            // Gson yields null for a null or empty string, which is why every later read of
            // splashModel goes through ?. calls.
            val cachedModel = viewModel.services.gson.fromJson(
                viewModel.services.localDataRepo.getLastSplashApiData(),
                RalsaRioApiModel::class.java
            )
            viewModel.splashModel = cachedModel
            val theme = viewModel.services.localDataRepo.pandaSetting
            // Only a recognised DEFAULT or PANDA value changes isPandaTheme; any other result
            // leaves the view model's current flag untouched.
            when (Constant.AppTheme.fromValue(theme)) {
                Constant.AppTheme.DEFAULT -> {
                    viewModel.isPandaTheme = false
                }
                Constant.AppTheme.PANDA -> {
                    viewModel.isPandaTheme = true
                }
                else -> {}
            }
            // The change notice is sent after the theme flag is set but before bgColor and imgUrl
            // are filled in below.
            viewModel.notifyChange()
            if (viewModel.isPandaTheme) {
                viewModel.bgColor = viewModel.services.appUtil.parseColor(
                    viewModel.splashModel?.pandaTheme?.bgColor,
                    viewModel.services.appComponent.getDefaultColor()
                )
                // String interpolation turns a null model or imgUrl into the text "null" rather
                // than a null value.
                viewModel.imgUrl = "${viewModel.splashModel?.pandaTheme?.imgUrl}"
            } else {
                viewModel.bgColor = viewModel.services.appUtil.parseColor(
                    viewModel.splashModel?.normalTheme?.bgColor,
                    viewModel.services.appComponent.getDefaultColor()
                )
                viewModel.imgUrl = "${viewModel.splashModel?.normalTheme?.imgUrl}"
            }

            // Only within the splash display period
            val splashStartDate = viewModel.services.dateService.parseOffsetDateTime(
                viewModel.splashModel?.displayStart
            )
            val splashEndDate = viewModel.services.dateService.parseOffsetDateTime(
                viewModel.splashModel?.displayEnd
            )
            // The window is exclusive at both ends: start must be strictly before now and end
            // strictly after, so a start equal to now does not show.
            val today = OffsetDateTime.now()
            if (splashStartDate!=null && splashEndDate != null && splashStartDate.isBefore(today) && splashEndDate.isAfter(today)) {
                // Validation uses the theme chosen above, so a valid normal theme does not help
                // while the panda setting is on.
                if (if (viewModel.isPandaTheme) viewModel.isValidTheme(viewModel.splashModel?.pandaTheme) else viewModel.isValidTheme(
                        viewModel.splashModel?.normalTheme
                    )
                ) {
                    // imageReady is set only when a color is present, and this loader call takes
                    // just a context and the URL.
                    if (viewModel.bgColor != null) {
                        viewModel.imageReady = true
                        imageLoader.loadImage(
                            activity.applicationContext,
                            viewModel.imgUrl
                        )
                    }
                }
            }
        }

        viewModel.splashLiveData.observe(mainActivity, TabFragmentObserver(this))
        viewModel.fetchErrorLiveData.observe(mainActivity, ObserverAdapter(this))

    }
    /**
     * Each call builds a fresh DTO from splashUrl, new Gson and DateHelper instances, the view
     * model's disposable, a new API from the module, and the view model's splash and error live
     * data.
     */
    fun loadSplashData(){
        val dto = RalsaRioApiDTO(
            splashUrl,
            Gson(),
            DateHelper(),
            viewModel.disposable,
            fragmentFactory.createSplashApi(),
            AccessTokenCacheSource(),
            viewModel.getSplashData(),
            viewModel.errorLiveData
        )
        viewModel.fetchRalsaRioData(dto)
    }

    internal fun preloadImage(splashThemeImageUrl: String?, theme: Constant.AppTheme) {
        // A null or insecure URL is skipped without any log entry.
        if (viewModel.services.appUtil.isSecureUrl(splashThemeImageUrl) && splashThemeImageUrl != null)
            imageLoader.loadImage(
                splashThemeImageUrl,
                theme,
                activity.applicationContext,
                onImageDownloadFailed = { glideException ->
                    this.logService.logException(glideException, LogErrorType.SplashCachingError)
                },
                onImageDownloadSucceeded = { appTheme ->
                    val splashApiData = viewModel.getSplashData().value
                    when (appTheme) {
                        // On success, the matching theme in the current splash data gets
                        // isImageCached = true, and a null data or theme is skipped; the whole
                        // data is then serialized and saved as the JSON the init block restores.
                        Constant.AppTheme.DEFAULT -> splashApiData?.normalTheme?.isImageCached =
                            true
                        Constant.AppTheme.PANDA -> splashApiData?.pandaTheme?.isImageCached =
                            true
                        else -> {}
                    }

                    viewModel.services.localDataRepo.setLastSplashApiData(
                        viewModel.services.gson.toJson(viewModel.getSplashData().value)
                    )
                }
            )
    }

    /**
     * splashUrl is mutable and read on each loadSplashData call, so changing it affects only later
     * fetches.
     */
    companion object {
        /** The splash JSON's address (a setting; tests give a local server). */
        @JvmStatic
        var splashUrl = "https://splash.example/inc/output/sp/app_ver5_splash_screen_prod.json"
    }
}
