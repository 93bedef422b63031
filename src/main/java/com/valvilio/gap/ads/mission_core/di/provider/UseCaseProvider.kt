package com.valvilio.gap.ads.mission_core.di.provider

/** Provider of the SDK's use cases; registered in the container beside the modules. */
class UseCaseProvider : ModulesProvider
