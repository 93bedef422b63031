package com.valvilio.gap.ads.mission_ads.listener

/** What a [com.valvilio.gap.ads.mission_ads.ui.MissionAdBannerView] reports about the ad it shows. */
interface MissionAdBannerViewListener {
    fun onLoadSuccess()
    fun onLoadFailed()
    fun onClickAdBanner(url: String)
}
