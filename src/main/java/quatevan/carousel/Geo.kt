/*
 * Holds a device location as a serializable data class whose fields are all nullable and default
 * to null, so any subset can be set.
 */
package quatevan.carousel

import java.io.Serializable

data class Geo(
    var lat: Float? = null,
    var lon: Float? = null,
    var type: Int? = null,
    var country: String? = null,
    var region: String? = null,
    var regionfips104: String? = null,
    var metro: String? = null,
    var city: String? = null,
    var zip: String? = null,
    var utcoffset: Int? = null,
    var ext: Ext? = null

) : Serializable {
    data class Ext(
        var id: String? = null,
    ): Serializable
}
