/*
 * Mutable member state; isSignin is a second name for signin.
 */
package com.valvilio.gap.ads.mission_core.data

/** The signed-in member as the reward SDK sees it. */
data class RakutenRewardUser(
    var point: Int = 0,
    var unclaimed: Int = 0,
    var signin: Boolean = false,
    var achievementList: List<MissionAchievementData> = emptyList(),
    var ui: Boolean = true,
) {
    /**
     * Java sees setIsSignin; both names read and write the one signin field.
     */
    @set:JvmName("setIsSignin")
    var isSignin: Boolean
        get() = signin
        set(value) { signin = value }

    /**
     * A shallow data-class copy, so the achievement list is shared, not duplicated.
     */
    fun createCache(): RakutenRewardUser = copy()

    companion object {
        @JvmStatic
        fun createBlankUser(): RakutenRewardUser = RakutenRewardUser()
    }
}
