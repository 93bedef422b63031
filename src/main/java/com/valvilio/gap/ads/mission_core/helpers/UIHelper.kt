package com.valvilio.gap.ads.mission_core.helpers

import android.content.Context
import android.content.res.Resources
import android.util.TypedValue
import com.valvilio.gap.ads.mission_core.activity.RakutenRewardBrowserActivity
import com.valvilio.gap.ads.mission_core.logger.RewardDebugLog
import com.valvilio.gap.ads.mission_core.logger.RewardSdkLog

/**
 * UIHelper
 *
 *
 * A helper class
 */
internal object UIHelper {

    /**
     * dipToPixel to convert DP unit to pixels unit
     *
     * @param res resource
     * @param dip integer parameter
     * @return Int - pixels unit
     */
    @JvmStatic
    fun dipToPixel(
        res: Resources,
        dip: Int
    ): Int {
        // toInt() truncates, so 3 dp at density 2.75 gives 8.25 and returns 8.
        return TypedValue.applyDimension(
            TypedValue.COMPLEX_UNIT_DIP,
            dip.toFloat(), res.displayMetrics
        ).toInt()
    }

    /**
     * isTablet to check the current device is tablet or phone.
     *
     * @param context Context
     * @return true - it is tablet-sized device, false - it is not tablet size
     */
    @JvmStatic
    fun isTablet(context: Context): Boolean {
        // Smallest width does not change with rotation, so a device classifies the same in
        // portrait and landscape.
        return (context.resources.configuration.smallestScreenWidthDp >= 600)
    }

    /**
     * openMiniBrowser
     *
     * This method will call mini browser activity to show the given link.
     *
     * @param context - current context
     * @param url - url to be shown.
     * @return boolean
     */
    @JvmStatic
    fun openMiniBrowser(context: Context, url: String): Boolean {
        // A launch failure is only logged and is never thrown to the caller.
        try {
            context.startActivity(
                RakutenRewardBrowserActivity.newIntent(
                    context,
                    url
                )
            )
        } catch (e: Exception) {
            RewardSdkLog.w("Not able to open mini browser")
            RewardDebugLog.w("UIHelper", "Not able to open mini browser", e)
            return false
        }
        return true
    }
}
