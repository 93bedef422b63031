package rat.telemetry

/**
 * The Wi-Fi details NetworkInfoCollector.getWifiInfo reads: signal strength in dBm (b), SSID
 * without quotes (c) and the Wi-Fi standard, a WifiInfo.WIFI_STANDARD_* value (d).
 */
internal class WifiData {
    var b: Int = 0
    var c: String? = null
    var d: Int = 0

    /** The Wi-Fi standard as sent in the payload. */
    fun s(): String = d.toString()
}
