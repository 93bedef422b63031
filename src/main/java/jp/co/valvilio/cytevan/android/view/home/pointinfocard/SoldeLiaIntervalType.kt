/*
 * Enumerates three interval kinds; @Keep retains the constant names through shrinking.
 */
package jp.co.valvilio.cytevan.android.view.home.pointinfocard

import androidx.annotation.Keep

@Keep
enum class SoldeLiaIntervalType {
    INTERVAL_AFTER_COIN_ANIMATION,
    INTERVAL_FOR_ONLY_LAUNCH_ANIMATION,
    INTERVAL_NO_AVAILABLE_POINT_ANIMATION,
}
