package com.valvilio.android.ads.core

object Build {
    /**
     * These are compile-time constants, so dependent code needs a rebuild to pick up changes.
     */
    const val SDK_NAME = "sdk-core"
    const val SDK_VERSION = "1.3.2"
}
