/*
 * Holds the name and version constants for the runa-om SDK.
 */
package com.valvilio.android.ads.runa.om

object Build {

    const val SDK_NAME = "runa-om"
    /** @suppress */
    const val SDK_VERSION = "1.2.2"
}
