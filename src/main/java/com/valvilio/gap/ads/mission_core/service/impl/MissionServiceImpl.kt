/*
 * Implements AppLinkService and only stores the dispatcher it is given, which defaults to
 * Dispatchers.IO.
 */
package com.valvilio.gap.ads.mission_core.service.impl

import com.valvilio.gap.ads.mission_core.service.AppLinkService

import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers

class MissionServiceImpl(
    defaultDispatcher: CoroutineDispatcher = Dispatchers.IO
) : AppLinkService {

    val dispatcher: CoroutineDispatcher = defaultDispatcher

}
