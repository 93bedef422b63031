package app.zaldavia

import android.app.Activity
import androidx.lifecycle.MutableLiveData
import io.reactivex.disposables.CompositeDisposable
import cache.AccessTokenCacheSource
import app.di.ApiFactory
import app.di2.AppServices
import app.priviren.PriviRenApi
import app.priviren.PriviRenRepository
import app.pushhistory.AuthManager
import app.util.ImageUrlHelper
import jp.co.valvilio.cytevan.android.common.application.CyteVanApplication
import jp.co.valvilio.cytevan.android.dto.priviren.PriviRenApiDTO
import jp.co.valvilio.cytevan.android.model.priviren.PriviRenModel

/**
 * Supplies personalized modal dependencies. App-wide ones come from the CyteVanApplication
 * reached through the activity.
 */
class PriviRenModule {

    /**
     * The activity must be non-null and its application context must be a CyteVanApplication,
     * otherwise the cast throws.
     */
    fun getAppComponent(activity: Activity?): AppServices {
        val app = activity?.applicationContext as CyteVanApplication
        return app.appComponent
    }

    fun provideImageUrlHelper(appComponent: AppServices): ImageUrlHelper {
        return ImageUrlHelper(appComponent.logService)
    }

    /**
     * Returns the app component's cache, typed as AuthManager.
     */
    fun provideAuthManager(activity: Activity?): AuthManager {
        val temp = activity?.applicationContext as CyteVanApplication
        return temp.appComponent.cache
    }

    fun createPriviRenApi(
        accessToken: String,
        disposable: CompositeDisposable,
        priviRenData: MutableLiveData<PriviRenModel>,
        isError: MutableLiveData<Throwable>
    ): PriviRenApiDTO {
        // Every call builds a new PriviRenRepository over a new PriviRenApi. The
        // token, disposable and both holders pass through unchanged.
        return PriviRenApiDTO(
            accessToken,
            disposable,
            PriviRenRepository(
                ApiFactory.create(
                    PriviRenApi::class.java,
                    "RetrofitClient.getRetrof\u2026izedModalApi::class.java)"
                )
            ),
            AccessTokenCacheSource(),
            priviRenData,
            isError
        )
    }
}
