/*
 * Drives the main screen's banner through MainViewModel: refreshState asks the view model to load
 * the banner state document, the getter and the two resets read or clear view-model fields, and
 * logClickEvent reports a tap to RunController. Apart from the shared stateUrl setting in the
 * companion, it keeps no state of its own.
 */
package app.pellevik

import cache.AccessTokenCacheSource
import api.RetrofitClient
import app.listeners.InAppReviewProvider
import app.logging.LogDelegate
import app.main.MainViewModel
import app.evneren.EvnerenStateApi
import app.evneren.EvnerenStateRepository
import app.pushhistory.AuthManager
import com.valvilio.evneren.presentation.RunController
import org.json.JSONObject

class EvnerenBannerController(
    val mainActivityFactory: InAppReviewProvider,
    val mainActivityViewModel: MainViewModel,
    val oblaRiaService: AuthManager,
    val loggerService: LogDelegate
) {


    fun refreshState() {
        // Falls back to a fixed production config URL when stateUrl is null; each call builds a
        // new repository and token cache source.
        mainActivityViewModel.refreshEvnerenState(
            stateUrl ?: "https://config.example/club/inc/output/sp/app_ver5_evneren_config_prod.json",
            disposable = mainActivityViewModel.disposables,
            evnerenStateRepo = EvnerenStateRepository(
                RetrofitClient.getRetrofit().create(EvnerenStateApi::class.java)
            ),
            accessTokenCacheSource = AccessTokenCacheSource(),
            evnerenStateSource = mainActivityViewModel.evnerenStateSource
        )

    }

    fun currentLinkUrl(): String? {
        return mainActivityViewModel.evnerenContent.value?.linkUrl
    }

    fun resetFetchTimestamp() {
        mainActivityViewModel.lastRequestTime = 0L
    }

    fun resetLocalFlag() {
        mainActivityViewModel.mainDto.localDataRepo.setEvnerenExpirationSeconds(0)
    }

    fun logClickEvent() {

        val kpiData = LinkedHashMap<String, Any>()
        // The cp value is a nested JSON object rather than a plain string.
        kpiData["cp"] = JSONObject().put("evneren_cmo_app", "mno_banner")
        RunController.instance.trackKpiEvent("click", kpiData)

    }

    companion object {
        /** Where the banner's state document (JSON) is read when set (a setting; tests give a local server). */
        @JvmStatic
        var stateUrl: String? = null
    }


}
