/*
 * Wraps the system LocationManager for one listener, always using the best enabled provider from
 * empty Criteria. update starts continuous updates to that listener, getLastKnown reads the cached
 * fix, and disconnect removes the listener's updates. In update and getLastKnown, a thrown
 * exception is logged and reported to the listener as that provider being disabled.
 * isBetterLocation ranks two fixes by age, accuracy and provider, so a caller can keep the best
 * one.
 */
package com.valvilio.android.ads.core.util

import android.annotation.SuppressLint
import android.content.Context
import android.location.Criteria
import android.location.Location
import android.location.LocationListener
import android.location.LocationManager
import com.valvilio.gap.ads.client.util.Logger

internal class LocationUtil(context: Context, private val listener: LocationListener) {
    private val lm: LocationManager = context.getSystemService(Context.LOCATION_SERVICE) as LocationManager

    @SuppressLint("MissingPermission")
    fun update() {
        val provider = lm.getBestProvider(Criteria(), true)
        // No enabled provider yields null, so nothing is requested and the listener is not
        // notified.
        provider ?: return
        try {
            if (!isEnabled) {
                listener.onProviderDisabled(provider)
                return
            }
            // A minimum time of 0 and a minimum distance of 0 ask for every update the provider
            // produces.
            lm.requestLocationUpdates(provider, 0, 0f, listener)
        } catch (e: Exception) {
            Logger.e("Couldn't get the location details.", e)
            listener.onProviderDisabled(provider)
        }
    }

    @SuppressLint("MissingPermission")
    fun getLastKnown(): Location? {
        var location: Location? = null
        lm.getBestProvider(Criteria(), true)?.let {
            try {
                // May still be null when the provider has no cached fix.
                location = lm.getLastKnownLocation(it)
            } catch (e: Exception) {
                Logger.e("Couldn't get the last known location.", e)
                listener.onProviderDisabled(it)
                return null
            }
        }
        return location
    }

    /* GPS又はネットワークを有効化されているか確認（false なら リクエスト送れない）*/
    val isEnabled: Boolean
        get() {
            try {
                lm.getBestProvider(Criteria(), true)?.let {
                    // Returns false when no enabled provider exists or the query throws.
                    return lm.isProviderEnabled(it)
                }
            } catch (e: Exception) {
                Logger.e("", e)
            }
            return false
        }
    @SuppressLint("MissingPermission")
    fun disconnect() {
        try {
            lm.removeUpdates(listener)
        } catch (e: Exception) {
            Logger.e("Couldn't remove Updates.", e)
        }
    }

    /**
     * A fix three minutes newer wins outright; within two minutes, a fix 30 s newer with accuracy
     * 50 against 20 is less accurate but within 200, so it wins only from the same provider.
     */
    fun isBetterLocation(newlocation: Location, currentBestLocation: Location?): Boolean {
        if (currentBestLocation == null) {
            return true
        }
        val timeDelta = newlocation.time - currentBestLocation.time
        // A location more than two minutes newer is always better; one more than two minutes older never is.
        if (timeDelta > TWO_MIN) {
            return true
        } else if (timeDelta < -TWO_MIN) {
            return false
        }
        val isNewer = timeDelta > 0
        // Compare the accuracy of the two locations
        val accuracyDelta = newlocation.accuracy - currentBestLocation.accuracy
        val isLessAccurate = accuracyDelta > 0f
        val isMoreAccurate = accuracyDelta < 0f
        val isMuchLessAccurate = accuracyDelta > 200
        val isFromSameProvider = newlocation.provider == currentBestLocation.provider
        // && binds tighter than ||, so this is three alternatives.
        return isMoreAccurate || isNewer && !isLessAccurate || isNewer && !isMuchLessAccurate && isFromSameProvider
    }

    companion object {
        /**
         * 120000 milliseconds.
         */
        private const val TWO_MIN = 2 * 60 * 1000L
    }
}
