/*
 * Abstract app metadata with a nullable, settable process-wide instance.
 */
package app.core

abstract class AppInfo {

    abstract val version: String?

    companion object {
        var instance: AppInfo? = null
    }

}
