/*
 * Success callback whose use is chosen by kind. Kind 0 logs an action-logging debug line and
 * forwards the response to a nullable target callback. Kind 1 logs an event-tracking line and
 * forwards the response to target. Any other kind sets the drawable value on target as an
 * ImageView.
 */
package com.valvilio.gap.ads.mission_core.api.client

import android.graphics.drawable.Drawable
import android.widget.ImageView
import com.valvilio.gap.ads.client.http.Response
import com.valvilio.gap.ads.mission_core.logger.RewardDebugLog

class ImageViewHandler(
    private val kind: Int,
    private val target: Any?
) : (Any) -> Unit {

    override operator fun invoke(value: Any) {
        when (kind) {
            0 -> {
                val response = value as Response<Any>
                RewardDebugLog.d("LogActionClient", "Success Call")
                (target as ((Response<Any>) -> Unit)?)?.invoke(response)
            }
            1 -> {
                val response = value as Response<Any>
                RewardDebugLog.d("EventTrackingClient", "Send Events Success")
                (target as (Response<Any>) -> Unit).invoke(response)
            }
            else -> (target as ImageView).setImageDrawable(value as Drawable)
        }
    }
}
