/*
 * Mutable holder for a single location, null until something assigns one.
 */
package analytics

import android.location.Location

internal class LocationHolder {
    var location: Location? = null
}
