package com.valvilio.android.ads.runa

import android.os.Bundle
import java.io.Serializable

/**
 * Only adSpotId is required. The rest default to an empty code, DEFAULT size and no properties.
 */
open class AdSpotData
constructor(
        /**
         * Ad spot ID
         */
        open val adSpotId: String,
        /**
         * Ad spot code
         */
        open val adSpotCode: String = "",
        /**
         * AdSize of the ad
         */
        open val adSize: AdSize = AdSize.DEFAULT,

        /**
         * Additional data
         */
        @Transient open val properties: Bundle? = null
) : Serializable
