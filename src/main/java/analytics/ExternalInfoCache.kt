package analytics

import android.content.Context
import android.content.SharedPreferences

/**
 * The companion's instance is the shared handle, which AnalyticsClient creates. It starts out
 * null.
 */
class ExternalInfoCache internal constructor(context: Context) {

    val prefs: SharedPreferences = context.getSharedPreferences(
        "com.valvilio.esd.sdk.analytics.externalInformation", Context.MODE_PRIVATE
    )

    class ExternalInfoEditor constructor(val editor: SharedPreferences.Editor)

    companion object {
        var instance: ExternalInfoCache? = null
    }

    /**
     * Each call returns a new editor, and its changes take effect only when apply() or commit()
     * runs on it.
     */
    fun edit(): ExternalInfoEditor = ExternalInfoEditor(prefs.edit())

}
