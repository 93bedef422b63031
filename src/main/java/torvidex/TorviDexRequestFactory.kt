package torvidex

import android.app.Activity
import android.content.Context
import android.graphics.Point
import android.os.Build
import android.view.WindowInsets
import android.view.WindowManager
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModelProvider
import api.RetrofitClient
import app.coroutines.ServiceFactory
import app.webview.UrlNavigator
import cache.AccessTokenCacheSource
import io.reactivex.disposables.CompositeDisposable
import jp.co.valvilio.cytevan.android.dto.common.accesstoken.AccessTokenApiDTO
import jp.co.valvilio.cytevan.android.dto.pointinterestautodeposit.PointInterestTorviDexApiDTO
import jp.co.valvilio.cytevan.android.model.access.AccessTokenModel
import jp.co.valvilio.cytevan.android.model.pointInterestautodeposit.PointInterestTorviDexApiModel

/**
 * What the auto-deposit (TorviDex) half modals build: their view models' factory, the web view
 * service, the sheet height and the access-token and deposit requests.
 */
class TorviDexRequestFactory {
    private val services = ServiceFactory(6)

    fun create(activity: Activity): ViewModelProvider.Factory = TorviDexViewModelFactory(this, activity)

    /** The view models' collaborators, built as the point-interest modal's are. */
    internal fun createViewModelDTO(activity: Activity) = services.createTorviDexViewModelDTO(activity)

    fun createUrlNavigator(): UrlNavigator = services.createUrlNavigator()

    /** The window's height less the system bars (from API 30), else the display's height. */
    @Suppress("DEPRECATION")
    fun getWindowHeight(windowManager: WindowManager): Int {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            val windowMetrics = windowManager.currentWindowMetrics
            val insets = windowMetrics.windowInsets.getInsetsIgnoringVisibility(WindowInsets.Type.systemBars())
            return windowMetrics.bounds.height() - insets.top - insets.bottom
        }
        val size = Point()
        windowManager.defaultDisplay.getSize(size)
        return size.y
    }

    fun buildAccessTokenApiDTO(
        context: Context,
        disposable: CompositeDisposable,
        accessTokenData: MutableLiveData<AccessTokenModel>,
        isError: MutableLiveData<Throwable>
    ): AccessTokenApiDTO = services.createAccessTokenApi(context, disposable, accessTokenData, isError)

    /** The deposit request (v5/point_interest_auto_deposit) turning auto-deposit on or off. */
    fun buildTorviDexRequest(
        disposable: CompositeDisposable,
        result: MutableLiveData<PointInterestTorviDexApiModel>,
        isError: MutableLiveData<Throwable>,
        accessToken: String,
        enabled: Boolean
    ) = PointInterestTorviDexApiDTO(
        accessToken,
        disposable,
        TorviDexService(RetrofitClient.getRetrofit().create(TorviDexApi::class.java)),
        AccessTokenCacheSource(),
        result,
        isError,
        enabled
    )
}
