/*
 * Wraps a click listener so each click first sends a "goToHomePage" event that records where the
 * claim view is shown, then passes the same click on to the wrapped listener.
 */
package com.valvilio.gap.ads.mission_core.ui.claim

import android.app.Activity
import android.view.View
import android.view.View.OnClickListener
import com.valvilio.gap.ads.mission_core.data.EventItem
import com.valvilio.gap.ads.mission_core.internal.SdkModuleApi
import com.valvilio.gap.ads.mission_core.modules.singleton.RewardSDKActivityModule

/**
 * Container that stores the [OnClickListener] and the [MissionClaimView].
 * Sends the "goToHomePage" event before forwarding the click.
 */
internal class ClaimClickListener(
    private val claimView: MissionClaimView,
    private val onClickListener: OnClickListener
) : OnClickListener {

    override fun onClick(v: View?) {
        // "unclaim" is kept only when the view's activity is the SDK portal activity; otherwise
        // the elvis falls back to "clientApp".
        val from = "unclaim"
            .takeIf {
                RewardSDKActivityModule.isCurrentActivitySDKPortalActivity(
                    claimView.context as Activity
                )
            } ?: "clientApp"

        SdkModuleApi.sendEvent(
            EventItem.createItem("goToHomePage").apply {
                addExtra("from", from)
            }
        )

        // This runs after the event is sent, so the event always comes before the wrapped
        // listener's own work.
        onClickListener.onClick(v)
    }
}
