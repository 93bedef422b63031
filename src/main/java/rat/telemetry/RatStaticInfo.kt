/*
 * Value-compared bundle of fixed SDK, app and device identity fields plus a date format.
 */
package rat.telemetry

import java.text.SimpleDateFormat

internal data class RatStaticInfo(
    val sdkInfo: Map<String, Any>,
    val appInfo: String,
    val packageName: String,
    val androidId: String?,
    val guid: String,
    val dateFormat: SimpleDateFormat
)
