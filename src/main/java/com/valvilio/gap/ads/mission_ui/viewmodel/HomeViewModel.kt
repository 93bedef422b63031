/*
 * Chooses how the ad wall is shown for a region and publishes the result through two LiveData
 * streams. For JP, loadAd builds a query URL from SDK, activity and app-info state and posts it to
 * loadWebAd. For TW it asks the global ad module for the wall layout, requests ads for every sized
 * layout at once, and posts the layouts to loadGlobalAd. Each failure branch on the TW path ends
 * in handleGlobalAdFailed, which posts the same web URL instead, so loadWebAd also carries the
 * fallback. The module and dispatcher can be swapped before loadAd is called.
 */
package com.valvilio.gap.ads.mission_ui.viewmodel

import androidx.annotation.VisibleForTesting
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.valvilio.gap.ads.mission_core.RakutenReward
import com.valvilio.gap.ads.mission_core.env.RakutenRewardRegion
import com.valvilio.gap.ads.mission_core.helpers.RequestQueryBuilder
import com.valvilio.gap.ads.mission_core.logger.RewardDebugLog
import com.valvilio.gap.ads.mission_core.logger.RewardSdkLog
import com.valvilio.gap.ads.mission_core.modules.global.GlobalAdModule
import com.valvilio.gap.ads.mission_core.modules.global.GlobalAdResult
import com.valvilio.gap.ads.mission_core.modules.singleton.RewardSDKActivityModule
import com.valvilio.gap.ads.mission_core.modules.singleton.RewardSDKAdInfoModule
import com.valvilio.gap.ads.mission_core.modules.singleton.RewardSDKAdModule
import java.net.URLEncoder
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.launch

internal class HomeViewModel : ViewModel() {
    companion object {
        private const val TAG = "HomeViewModel"
        /**
         * Layout name passed to both getAdLayout and getAds, so the layout lookup and the ad
         * requests refer to the same wall.
         */
        private const val ADLAYOUT = "wall"
    }

    private val _loadWebAd = MutableLiveData<String>()
    private val globalAdModule: GlobalAdModule by lazy { GlobalAdModule() }
    private val _loadGlobalAd = MutableLiveData<List<GlobalAdView>>()
    val loadGlobalAd: LiveData<List<GlobalAdView>> = _loadGlobalAd
    val loadWebAd: LiveData<String> = _loadWebAd
    private var testModule: GlobalAdModule? = null
    /**
     * Main by default because results are published with LiveData.setValue, which must run on the
     * main thread; setDispatcher replaces it.
     */
    private var defaultDispatcher: CoroutineDispatcher = Dispatchers.Main

    /**
     * Percent-encodes a value for a URL query using UTF-8; for example, a space becomes '+'.
     */
    private fun encodeString(str: String): String {
        return URLEncoder.encode(str, "UTF-8")
    }

    /**
     * Builds the web-wall URL on top of RewardSDKAdModule.wall. appcode, adid and app are added
     * only when their source values are non-empty, while rewardsdkuser and sdkversion are always
     * added.
     */
    private fun getAdUrl(): String {
        val queryBuilder = RequestQueryBuilder(RewardSDKAdModule.wall)
        val sdk = RakutenReward
        if (sdk.appCode.isNotEmpty()) {
            val appCode = encodeString(sdk.appCode)
            queryBuilder.addQueryParameter("appcode", appCode)
        }
        if (RewardSDKActivityModule.adid.isNotEmpty()) {
            queryBuilder.addQueryParameter("adid", RewardSDKActivityModule.adid)
        }
        queryBuilder.addQueryParameter("rewardsdkuser", sdk.user.signin.toString())
        if (RewardSDKAdInfoModule.appName.isNotEmpty()) {
            val appName = encodeString(RewardSDKAdInfoModule.appName)
            queryBuilder.addQueryParameter("app", appName)
        }
        val sdkVersion = encodeString(sdk.version)
        queryBuilder.addQueryParameter("sdkversion", sdkVersion)
        return queryBuilder.build()
    }

    /**
     * Regions other than JP and TW emit nothing on either stream.
     */
    fun loadAd(region: RakutenRewardRegion) {
        when (region) {
            RakutenRewardRegion.JP -> {
                _loadWebAd.value = getAdUrl()
            }
            RakutenRewardRegion.TW -> {
                handleGlobalAd()
            }
            else -> {}
        }
    }

    /**
     * Each ad entry becomes a GlobalAdView only if both width and height parse as integers: "320"
     * and "50" give a 320x50 view, while "auto" or a missing value drops the entry. A null ads
     * list or a Failed result falls back to the web URL.
     */
    private fun handleGlobalAd() {
        viewModelScope.launch(defaultDispatcher) {
            when (val result = provideModule().getAdLayout(ADLAYOUT)) {
                is GlobalAdResult.Success -> {
                    result.response.ads?.let { ads ->
                        val adLayouts = ads.mapNotNull {
                            val width = it.width?.toIntOrNull()
                            val height = it.height?.toIntOrNull()
                            if (width != null && height != null) {
                                GlobalAdView(width, height)
                            } else {
                                null
                            }
                        }
                        getGlobalAds(adLayouts)
                    } ?: run {
                        RewardDebugLog.d(TAG, "Empty Ad layout")
                        handleGlobalAdFailed()
                    }
                }
                is GlobalAdResult.Failed -> {
                    RewardSdkLog.w("Failed to load ads")
                    RewardDebugLog.w(TAG, "Global Ad failed: ${result.error}")
                    handleGlobalAdFailed()
                }
            }
        }
    }

    /**
     * Starts one async getAds request per layout so they run concurrently, then awaits them in
     * list order. A layout counts as served when its Success response has a non-null validAd, but
     * setAdm runs only for non-empty ones. If any layout was served, the whole list, unfilled
     * layouts included, goes to loadGlobalAd; otherwise the web URL is used.
     */
    private fun getGlobalAds(adlayouts: List<GlobalAdView>) {
        if (adlayouts.isEmpty()) {
            RewardDebugLog.d(TAG, "Empty Ad layout")
            handleGlobalAdFailed()
        } else {
            viewModelScope.launch(defaultDispatcher) {
                val jobs = adlayouts.map { it to async { provideModule().getAds(it.width, it.height, ADLAYOUT) } }
                // stays true unless at least one layout got an ad response
                var error = true
                jobs.forEach { (adLayout, adResult) ->
                    val result = adResult.await()
                    when (result) {
                        is GlobalAdResult.Failed -> {
                            RewardDebugLog.w(TAG, "Global Ad Failed: ${result.error}")
                        }
                        is GlobalAdResult.Success -> {
                            result.response.validAd?.let {
                                error = false
                                if (it.isNotEmpty()) {
                                    adLayout.setAdm(it)
                                }
                            }
                        }
                    }
                }
                if (!error) {
                    _loadGlobalAd.value = adlayouts
                } else {
                    RewardDebugLog.d(TAG, "Failed to retrieve ad response for all layout")
                    handleGlobalAdFailed()
                }
            }
        }

    }

    /**
     * Fallback for the TW path: posts the same URL the JP path uses, so the screen can still show
     * the wall as a web page.
     */
    private fun handleGlobalAdFailed() {
        val adUrl = getAdUrl()
        RewardDebugLog.d(TAG, "Load web URL: $adUrl")
        _loadWebAd.value = adUrl
    }

    /**
     * A module set through setTestModule takes precedence; otherwise the lazily created
     * GlobalAdModule serves every request.
     */
    private fun provideModule() = testModule ?: globalAdModule

    @VisibleForTesting
    internal fun setTestModule(module: GlobalAdModule) {
        testModule = module
    }

    @VisibleForTesting
    internal fun setDispatcher(dispatcher: CoroutineDispatcher) {
        defaultDispatcher = dispatcher
    }
}
