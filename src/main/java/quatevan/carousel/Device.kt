package quatevan.carousel

import java.io.Serializable

/**
 * Device
 * @property ua Browser user agent string
 * @property geo Location of the device assuming it is the user's current location
 * @property dnt Standard “Do Not Track” flag as set in the header by the browser
 * @property lmt “Limit Ad Tracking” signal commercially endorsed (e.g., iOS, Android)
 * @property ip IPv4
 * @property ipv6 IPv6
 * @property devicetype The general type of device.
 * @property make Device make (e.g., “Apple”)
 * @property model Device model (e.g., “iPhone”)
 * @property os Device operating system (e.g., “iOS”)
 * @property osv Device operating system version (e.g., “3.1.2”)
 * @property hwv Hardware version of the device (e.g., “5S” for iPhone 5S)
 * @property h Physical height of the screen in pixels
 * @property w Physical width of the screen in pixels
 * @property ppi Screen size as pixels per linear inch
 * @property pxratio The ratio of physical pixels to device independent pixels.
 * @property js where adapter supports JavaScript,this should be 1, 0/absence indicates no JavaScript support.
 * @property flashver Version of Flash supported by the browser
 * @property language Browser language using “ISO-639-1-alpha-2”
 * @property carrier Carrier or ISP (e.g., “VERIZON”) using exchange curated string names
 * @property connectiontype Network connection type
 * @property ifa ID sanctioned for advertiser use in the clear, unhashed, unmodified
 * @property didsha1 Hardware device ID (e.g., IMEI); hashed via SHA1
 * @property didmd5 Hardware device ID (e.g., IMEI); hashed via MD5
 * @property dpidsha1 Platform device ID (e.g., Android ID); hashed via SHA1
 * @property dpimd5 Platform device ID (e.g., Android ID); hashed via MD5
 * @property macsha1 MAC address; hashed via SHA1 only when MAC is known to be hashed
 * @property macmd5 MAC address; hashed via MD5 only when MAC is known to be hashed
 * @property ext Device extension for retrieving custom fields
 */
data class Device(
    var ua: String? = null,
    var geo: Geo? = null,
    var dnt: Int? = null,
    var lmt: Int? = null,
    var ip: String? = null,
    var ipv6: String? = null,
    var devicetype: Int? = null,
    var make: String? = null,
    var model: String? = null,
    var os: String? = null,
    var osv: String? = null,
    var hwv: String? = null,
    var h: Int? = null,
    var w: Int? = null,
    var ppi: Int? = null,
    var pxratio: Float? = null,
    var js: Int? = null,
    var flashver: String? = null,
    var language: String? = null,
    var carrier: String? = null,
    var connectiontype: Int? = null,
    var ifa: String? = null,
    var didsha1: String? = null,
    var didmd5: String? = null,
    var dpidsha1: String? = null,
    var dpimd5: String? = null,
    var macsha1: String? = null,
    var macmd5: String? = null,
    var ext: Ext? = null
): Serializable {
    /**
     * connectionTypeWifi and connectionTypeUnknown are plain vals rather than const, so Java callers reach them through
     * Device.Companion.getConnectionTypeWifi() and getConnectionTypeUnknown() instead of static fields. Since every Device
     * parameter has a default, Kotlin also generates a no-argument constructor.
     */
    companion object {
        val connectionTypeWifi: Int = 1
        val connectionTypeUnknown: Int = 2
    }

    /**
     * Ext must stay Serializable: serializing a Device also writes ext and geo, and a
     * non-serializable value in either would make the write throw NotSerializableException. A null
     * ext is written as null.
     */
    data class Ext(
        var id: String? = null
    ): Serializable
}
