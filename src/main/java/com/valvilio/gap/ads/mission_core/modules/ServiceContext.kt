/*
 * Bundles the mission service and a coroutine scope. The service is exposed only as
 * AppLinkService, so AppLinkUrlLoader casts it back to MissionServiceImpl to get its dispatcher.
 */
package com.valvilio.gap.ads.mission_core.modules

import com.valvilio.gap.ads.mission_core.service.AppLinkService
import com.valvilio.gap.ads.mission_core.service.impl.MissionServiceImpl
import kotlinx.coroutines.CoroutineScope

class ServiceContext(
    service: MissionServiceImpl,
    val coroutineScope: CoroutineScope,
) {
    val service: AppLinkService = service
}
