package com.valvilio.gap.ads.mission_core.modules.singleton

/**
 * Internal use only
 * This class is used for API params
 *
 */
internal object RewardSDKApiInfoModule {

    //Reward SDK related
    var token: String = ""
    var appCode = ""
    /**
     * This stays 0 until setDeviceType runs. It is 2 for a tablet and 1 otherwise.
     */
    var deviceType:Int = 0
        private set
    fun setDeviceType(isTablet: Boolean) {
        deviceType = if (isTablet) {
            2
        } else {
            1
        }
    }
    var adid = ""
    var appName = ""

}
