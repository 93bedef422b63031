/*
 * Carries one cell's identity and signal values as nullable public fields set by
 * CellInfoCollector.toCellData. Getters exist only for cellId, lac, mcc and mnc, and they return
 * null where the platform's unavailable marker was stored.
 */
package rat.telemetry

internal class CellData {
    // Int.MAX_VALUE is reported when a value is unavailable
    fun sanitizeInt(integer: Int?): Int? {
        return if (integer == Int.MAX_VALUE) null else integer
    }

    @JvmField
    var mcc: String? = null

    @JvmField
    var mnc: String? = null

    @JvmField
    var psc: Int? = null

    @JvmField
    var cellId: Long? = null

    @JvmField
    var lac: Int? = null

    @JvmField
    var dbm: Int? = null

    @JvmField
    var rsrq: Int? = null

    @JvmField
    var ecNo: Int? = null

    @JvmField
    var rssi: Int? = null

    @JvmField
    var rssnr: Int? = null

    fun getCellId(): Long? = if (cellId == Long.MAX_VALUE) null else cellId

    fun getLac(): Int? = sanitizeInt(lac)

    // An unavailable code arrives as the text of Int.MAX_VALUE
    fun getMcc(): String? {
        return when (mcc) {
            "2147483647" -> null
            else -> mcc
        }
    }

    fun getMnc(): String? {
        return when (mnc) {
            "2147483647" -> null
            else -> mnc
        }
    }
}
