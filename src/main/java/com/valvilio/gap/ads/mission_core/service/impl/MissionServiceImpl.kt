package com.valvilio.gap.ads.mission_core.service.impl

import com.valvilio.gap.ads.mission_core.service.AppLinkService

import app.coroutines.m0_2
import app.coroutines.x_2

internal class MissionServiceImpl(
    defaultDispatcher: x_2 = m0_2.c
) : AppLinkService {

    /**
     * The default dispatcher can be replaced through the constructor.
     */
    private val dispatcher: x_2 = defaultDispatcher

}
