package com.valvilio.gap.ads.mission_core.dto

/** How a mission-achieved notice shows; [value] is the server's notification type. */
enum class MissionAchievedUiType(val value: String) {
    modalOverlay("MODAL"),
    bannerStyle("BANNER"),
    adBanner50("ADBANNER50"),
    adBanner250("ADBANNER250");

    companion object {
        fun fromValue(value: String?): MissionAchievedUiType? = values().firstOrNull { it.value == value }
    }
}
