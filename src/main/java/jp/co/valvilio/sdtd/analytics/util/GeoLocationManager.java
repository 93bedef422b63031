package jp.co.valvilio.sdtd.analytics.util;

import android.content.Context;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;

import jp.co.valvilio.sdtd.analytics.internal.Logger;

/**
 * Starts location requests from the constructor. Updates keep arriving until stopUpdates removes
 * the listener.
 */
public class GeoLocationManager {

	private final GeoLocationInfo geoLocationInfo;
	private final Context context;
	private final LocationManager locationManager;
	private static final Logger log = new Logger();

	private int checkFineLocationPermission;
	private int checkCoarseLocationPermission;

	/**
	 * Matches the value of PackageManager.PERMISSION_GRANTED.
	 */
	private static final int PERMISSION_GRANTED = 0;

	/**
	 * Constructor
	 *
	 * @param ctx
	 */
	public GeoLocationManager(Context ctx) {
		context = ctx;
		locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
		geoLocationInfo = new GeoLocationInfo();

		// listener is a field initializer, so it is already assigned when this call registers it.
		refreshLocation();
	}

	private final LocationListener listener = new LocationListener() {

		@Override
		public void onStatusChanged(String provider, int status, Bundle extras) {
		}

		@Override
		public void onProviderEnabled(String provider) {
		}

		@Override
		public void onProviderDisabled(String provider) {
		}

		@Override
		public void onLocationChanged(Location location) {
			// Writes the shared static location seen by every GeoLocationInfo.
			geoLocationInfo.setLocation(location);
		}
	};

	/**
	 * Request location based on (network, gps). If the provider
	 * <code>strLocationDataMode</code> has been enabled, the initial location will be
	 * its last known location, and this method will also request updates
	 * at 10 minute intervals and a 10 meter minimum distance.
	 *
	 * @param strLocationDataMode
	 */
	private Location requestLocation(String strLocationDataMode) {
		Location location = null;

		if (locationManager != null) {
			if (!locationManager.isProviderEnabled(strLocationDataMode)) {
				log.debug("Provider %s not enabled", strLocationDataMode);
			} else {
				// 10 * 60 * 1000 = 600000 ms, i.e. 10 minutes, with a 10 metre minimum distance.
				int minTimeMillis = 10 * 60 * 1000;
				int minDistanceMeters = 10;
				locationManager.requestLocationUpdates(strLocationDataMode, minTimeMillis, minDistanceMeters,
						listener);
				// May be null even when the provider is enabled; updates remain registered either
				// way.
				location = locationManager.getLastKnownLocation(strLocationDataMode);
			}
		}

		return location;
	}

	/**
	 * PROVIDER - network was tried first. If there's any result, use it. Else,
	 * try GPS.
	 */
	private void refreshLocation() {

		// Permissions are re-read on every refresh, so grants made after construction are picked
		// up.
		checkPermissions();
		// Network Data
		Location location = null;
		if (checkCoarseLocationPermission == PERMISSION_GRANTED) {
			location = requestLocation(LocationManager.NETWORK_PROVIDER);
			// A null result clears any location set earlier.
			geoLocationInfo.setLocation(location);
		} else {
			log.debug("Application does not have ACCESS_COARSE_LOCATION permission");
		}

		// If there is no result from network, try GPS
		if (checkFineLocationPermission == PERMISSION_GRANTED) {
			// GPS is requested only when no network fix was obtained, including when coarse
			// permission is denied.
			if (location == null) {
				location = requestLocation(LocationManager.GPS_PROVIDER);
				geoLocationInfo.setLocation(location);
			}
		} else {
			log.debug("Application does not have ACCESS_FINE_LOCATION permission");
		}

	}

	/**
	 * Check for location permissions
	 */
	private void checkPermissions() {
		checkFineLocationPermission = context.getPackageManager().checkPermission(
				android.Manifest.permission.ACCESS_FINE_LOCATION,
				context.getPackageName());
		checkCoarseLocationPermission = context.getPackageManager().checkPermission(
				android.Manifest.permission.ACCESS_COARSE_LOCATION,
				context.getPackageName());
	}

	public GeoLocationInfo getGeoLocationInfo() {

		// If there is no location yet, try refreshing locations
		if(geoLocationInfo.getLocation() == null){
			// Each refresh registers updates again with the same listener.
			refreshLocation();
		}
		return geoLocationInfo;
	}

	/**
	 * Stop requesting location updates
	 */
	public void stopUpdates() {
		try {
			if (locationManager != null) {
				locationManager.removeUpdates(listener);
			}
		} catch (RuntimeException ex) {
			log.warn(ex, "Application does not support Location Service permission");
		}

	}

}
