package analytics

/**
 * Holds static properties of the SDK and the app.
 */
data class SdkStaticInfo(val sdkInfo: Map<String, Any>,
                                  val appInfo: String,
                                  val packageName: String)
