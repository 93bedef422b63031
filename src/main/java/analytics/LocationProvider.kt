/*
 * Reads last known locations from the system location service per provider and records the app's
 * fine and coarse location permission states.
 */
package analytics

import android.Manifest
import android.content.Context
import android.content.pm.PackageManager
import android.location.Location
import android.location.LocationManager

internal class LocationProvider(private val context: Context) {
    internal val logger = AnalyticsLogger()

    /**
     * Neither method here writes this cache.
     */
    internal var locationCache: LocationHolder = LocationHolder()
    internal var locationManager: LocationManager? = context.getSystemService(Context.LOCATION_SERVICE) as LocationManager?
    internal var finePermission = PackageManager.PERMISSION_GRANTED
    internal var coarsePermission = PackageManager.PERMISSION_GRANTED

    /**
     * Both permission fields read as granted until this runs.
     */
    fun checkPermissions() {
        finePermission = context.packageManager.checkPermission(Manifest.permission.ACCESS_FINE_LOCATION, context.packageName)
        coarsePermission = context.packageManager.checkPermission(Manifest.permission.ACCESS_COARSE_LOCATION, context.packageName)
    }

    internal fun lastKnownLocation(provider: String): Location? {
        // A missing location service or a disabled provider returns null and logs the provider
        // name; only an enabled provider is queried.
        return if (locationManager?.isProviderEnabled(provider) == true) {
            locationManager?.getLastKnownLocation(provider)
        } else {
            logger.log("Provider %s not enabled", provider)
            null
        }
    }

}
