/*
 * Holds this common module's SDK version and name constants.
 */
package com.valvilio.android.ads.runa.common

internal object Build {

    const val SDK_VERSION = "1.2.0"
    const val SDK_NAME = "runa-common"
}
