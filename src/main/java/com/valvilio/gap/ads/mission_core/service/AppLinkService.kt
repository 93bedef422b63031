package com.valvilio.gap.ads.mission_core.service

/** The service that fetches the app-link address list on its dispatcher. */
interface AppLinkService
