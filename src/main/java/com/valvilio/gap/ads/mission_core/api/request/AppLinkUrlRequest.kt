package com.valvilio.gap.ads.mission_core.api.request

import com.valvilio.gap.ads.mission_core.api.model.AppLinkUrlResponse
import com.valvilio.gap.ads.mission_core.api.request.base.BaseRequest
import com.valvilio.gap.ads.mission_core.env.RakutenRewardConst

/** GET of the list of app-link addresses the SDK's web views may open in other apps. */
open class AppLinkUrlRequest : BaseRequest<HashMap<String, *>, AppLinkUrlResponse>() {
    override fun getRequestUrl(): String = RakutenRewardConst.openUrlFileUrl()

    override fun body(): HashMap<String, *>? = null
}
