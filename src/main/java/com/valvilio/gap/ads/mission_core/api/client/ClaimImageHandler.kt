/*
 * Adapts one callback to two uses chosen by kind: kind 0 takes an image response, and any other
 * kind takes a click URL and passes it with extra to the claim view's URL routing.
 */
package com.valvilio.gap.ads.mission_core.api.client

import android.graphics.Bitmap
import com.valvilio.gap.ads.client.http.Response
import com.valvilio.gap.ads.mission_core.ui.claim.MissionClaimView

class ClaimImageHandler(
    private val kind: Int,
    private val target: Any,
    private val extra: Any
) : (Any) -> Unit {

    override operator fun invoke(value: Any) {
        when (kind) {
            0 -> {
                val response = value as Response<Any>
                val any = response.get()
                // A null body counts as failure, so for kind 0 extra must be the no-argument
                // callback.
                if (any != null) {
                    (target as (Bitmap) -> Unit).invoke(any as Bitmap)
                } else {
                    (extra as () -> Unit).invoke()
                }
            }
            else -> {
                val clickUrl = value as String
                (target as MissionClaimView).routeClaimUrls(clickUrl, extra as String)
            }
        }
    }
}
