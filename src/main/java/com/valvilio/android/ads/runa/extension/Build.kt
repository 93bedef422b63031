/*
 * Holds the version and name constants of the extension SDK module.
 */
package com.valvilio.android.ads.runa.extension

internal object Build {

    const val SDK_VERSION = "1.8.3"
    const val SDK_NAME = "runa-extension"
}
