package analytics

import android.Manifest
import android.content.Context
import android.content.pm.PackageManager
import android.location.Location
import android.location.LocationManager

internal class LocationProvider(private val context: Context) {
    private val logger = AnalyticsLogger()

    private var locationHolder: LocationHolder? = LocationHolder()
    /**
     * getSystemService may return null, so every use goes through ?.
     */
    private var locationManager: LocationManager? = context.getSystemService(Context.LOCATION_SERVICE) as LocationManager?
    private var fineGranted = PackageManager.PERMISSION_GRANTED
    /**
     * Both permissions count as granted until checkPermissions runs.
     */
    private var coarseGranted = PackageManager.PERMISSION_GRANTED

    fun checkPermissions() {
        fineGranted = context.packageManager.checkPermission(Manifest.permission.ACCESS_FINE_LOCATION, context.packageName)
        coarseGranted = context.packageManager.checkPermission(Manifest.permission.ACCESS_COARSE_LOCATION, context.packageName)
    }

    private fun readLastLocation(provider: String): Location? {
        // Returns null if the manager is missing or the provider is disabled. getLastKnownLocation
        // may also return null.
        return if (locationManager?.isProviderEnabled(provider) == true) {
            locationManager?.getLastKnownLocation(provider)
        } else {
            logger.log("Provider %s not enabled", provider)
            null
        }
    }

}
