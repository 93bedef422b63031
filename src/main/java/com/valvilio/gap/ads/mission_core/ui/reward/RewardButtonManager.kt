/*
 * Keeps buttons through weak references, and when either hook fires it posts updateButton to the
 * main thread for every button still alive. The user and status arguments are ignored.
 */
package com.valvilio.gap.ads.mission_core.ui.reward

import android.os.Handler
import android.os.Looper
import com.valvilio.gap.ads.mission_core.data.RakutenRewardUser
import com.valvilio.gap.ads.mission_core.status.RakutenRewardSDKStatus
import java.lang.ref.WeakReference

/** Keeps the reward buttons on screen (weakly) and redraws them when the member or SDK state changes. */
object RewardButtonManager {
    private val buttons = ArrayList<WeakReference<IRewardButton>>()

    fun registerButton(button: IRewardButton) {
        // Drops cleared references and any earlier entry for the same instance, so registering
        // twice keeps one entry.
        buttons.removeAll { it.get() == null || it.get() === button }
        buttons.add(WeakReference(button))
    }

    fun onUserUpdated(user: RakutenRewardUser) = updateAll()

    fun onSDKStatusChanged(status: RakutenRewardSDKStatus) = updateAll()

    private fun updateAll() {
        val live = buttons.mapNotNull { it.get() }
        if (live.isEmpty()) return
        // Posting to the main looper lets callers on any thread trigger redraws.
        Handler(Looper.getMainLooper()).post { live.forEach { it.updateButton() } }
    }
}
