/*
 * Holds one setting row, made of the switch's starting state and a setting type whose enum entry
 * gives the string resource for the row title. The type is fixed in the class body, so every
 * instance has POINT_NOTIFICATION, and equality and hashing both combine type and initialState.
 */
package com.valvilio.gap.ads.mission_ui.ui.adapter.item

import androidx.annotation.StringRes
import jp.co.valvilio.cytevan.android.R

internal class SettingItem(val initialState: Boolean) {
    enum class SettingType(
        @StringRes val labelRes: Int
    ) {
        MISSION_ACHIEVEMENT(R.string.rakutenrewardsdk_more_setting_missionachievement),
        POINT_NOTIFICATION(R.string.rakutenrewardsdk_more_setting_unclaimnotification)
    }

    val type: SettingType = SettingType.POINT_NOTIFICATION

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is SettingItem) return false
        if (type != other.type) return false
        return initialState == other.initialState
    }

    override fun hashCode(): Int = type.hashCode() * 31 + (if (initialState) 1 else 0)

    override fun toString(): String = "SettingItem(type=$type, initialState=$initialState)"
}
