package app.core

import android.content.Context
import android.content.pm.PackageManager

/**
 * Checks the permissions the app holds.
 */
object Permissions {
    fun hasPermission(context: Context, permission: String): Boolean =
        context.checkSelfPermission(permission) == PackageManager.PERMISSION_GRANTED
}
