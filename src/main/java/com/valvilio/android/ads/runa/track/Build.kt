/*
 * Holds the name and version constants for the runa-tracker SDK.
 */
package com.valvilio.android.ads.runa.track

object Build {
    const val SDK_NAME = "runa-tracker"
    /** @suppress */
    const val SDK_VERSION = "1.1.0"
}
