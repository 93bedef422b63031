package rat.telemetry

/**
 * The Wi-Fi details NetworkInfoCollector.getWifiInfo reads: signal strength in dBm (rssi), SSID
 * without quotes (ssid) and the Wi-Fi standard, a WifiInfo.WIFI_STANDARD_* value (wifiStandard).
 */
internal class WifiData {
    var rssi: Int = 0
    var ssid: String? = null
    var wifiStandard: Int = 0

    /** The Wi-Fi standard as sent in the payload. */
    fun wifiStandardString(): String = wifiStandard.toString()
}
