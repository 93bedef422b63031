/*
 * Holds the most recent Location in a static field. Every instance therefore shares one value: a
 * setLocation on any instance is seen by getLocation on all of them.
 */
package jp.co.valvilio.sdtd.analytics.util;

import android.location.Location;

public class GeoLocationInfo {


	private final static int INVALID = -1;
	/**
	 * Static, so the value outlives any single instance.
	 */
	private static Location location;
	private boolean enableGeoLoc = true;

	public GeoLocationInfo() {

	}

	public Location getLocation() {
		return this.location;
	}

	public void setLocation(Location location) {
		GeoLocationInfo.location = location;
	}

	/**
	 * Sets whether geolocation is enabled.
	 *
	 * @param enabled
	 */
	public void setEnableGeoLoc(boolean enabled) {
		enableGeoLoc = enabled;
	}
}
