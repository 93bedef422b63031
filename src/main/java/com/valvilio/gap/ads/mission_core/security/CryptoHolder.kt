package com.valvilio.gap.ads.mission_core.security

import com.valvilio.gap.ads.mission_core.di.AppContainerHolder

internal class CryptoHolder {

    companion object {
        @JvmField
        val cipherLazy = lazy {
            // The SDK preferences (read for the test configuration), resolved on first access, then shared.
            AppContainerHolder.getInstance().getPreference()
        }
    }
}
