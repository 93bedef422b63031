/*
 * Bundles a consent coroutine module with a coroutine scope; ClaimRewardLambda reads only the
 * module from it.
 */
package com.valvilio.gap.ads.mission_core.modules

import com.valvilio.gap.ads.mission_core.modules.coroutine.ProvideConsentModule
import kotlinx.coroutines.CoroutineScope

class ClaimRewardContext(val coroutineModule: ProvideConsentModule, val coroutineScope: CoroutineScope)
