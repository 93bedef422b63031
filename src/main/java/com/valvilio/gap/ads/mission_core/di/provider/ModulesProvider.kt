package com.valvilio.gap.ads.mission_core.di.provider

/** A provider the SDK container holds, keyed by its class name. */
interface ModulesProvider
