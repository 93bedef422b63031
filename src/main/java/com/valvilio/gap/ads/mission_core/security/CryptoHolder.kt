package com.valvilio.gap.ads.mission_core.security

import com.valvilio.gap.ads.mission_core.di.AppContainerHolder

internal class CryptoHolder {

    companion object {
        @JvmField
        val cipherLazy = lazy {
            // Resolved from the container on first access only, then shared.
            AppContainerHolder.getInstance().provideCipher()
        }
    }
}
