package pnp

import com.valvilio.gap.ads.mission_core.data.RakutenRewardUser

/**
 * Told by MainActivity of the push-notification state, of a login the user must make and of reward
 * user updates.
 */
interface PnpStateListener {
    fun updatePnpState(state: Int)
    fun showLogin()
    fun onUserUpdated(user: RakutenRewardUser)
}
