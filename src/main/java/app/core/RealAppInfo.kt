/*
 * Reads the package name and version name from a Context once, at construction. Equality, hashing
 * and toString all use both values.
 */
package app.core

import android.content.Context
import android.content.pm.PackageManager
import app.log.Logger

class RealAppInfo(context: Context) : AppInfo() {

    val name: String = context.packageName

    /**
     * Null when the package manager can't find this package; the failure is logged as a warning
     * and not rethrown.
     */
    override val version: String? = try {
        context.packageManager.getPackageInfo(context.packageName, 0).versionName
    } catch (e: PackageManager.NameNotFoundException) {
        Logger(TAG).warnWithThrowable(e, "Failed to load current app version")
        null
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is RealAppInfo) return false

        if (name != other.name) return false
        if (version != other.version) return false

        return true
    }

    override fun hashCode(): Int {
        var result = name.hashCode()
        result = 31 * result + (version?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String = "RealAppInfo(name=$name, version=$version)"

    companion object {
        /**
         * The log tag uses the abstract base class name, not this subclass.
         */
        val TAG: String = AppInfo::class.java.getName()
    }

}
