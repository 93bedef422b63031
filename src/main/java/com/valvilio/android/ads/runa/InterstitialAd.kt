package com.valvilio.android.ads.runa

import android.app.Activity
import android.content.Context
import quatevan.carousel.InterstitialAdController
import quatevan.carousel.LoadAdData

abstract class InterstitialAd {

    /**
     * Set [InterstitialAdListener]
     */
    abstract var interstitialAdListener: InterstitialAdListener

    abstract fun show(activity: Activity)

    companion object {

        /**
         * Load an AD.
         *
         * @param adSpotData contain the information to load AD
         * @param listener an interface will be triggered after the AD has been loaded
         */
        @JvmStatic
        fun load(context: Context, adSpotData: InterstitialAdSpotData, listener: InterstitialAdLoadListener) {
            // At least one of the id or the code must hold non-whitespace text, or this throws
            // before any load starts.
            if (adSpotData.adSpotId.isBlank() && adSpotData.adSpotCode.isBlank()) {
                throw IllegalArgumentException("AdSpotId or AdSpotCode must be not empty!!")
            }
            // Only the application context is passed on, so an Activity given as context is not
            // held by the load.
            val loadAdData = LoadAdData.Builder(context.applicationContext)
                    .setAdSpotData(adSpotData)
                    .setListener(listener)
                    .build()
            val controller = InterstitialAdController(loadAdData)
            controller.load()
        }
    }
}
