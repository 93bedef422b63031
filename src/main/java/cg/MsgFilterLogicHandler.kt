package cg

import android.content.SharedPreferences
import android.os.Build
import jp.co.valvilio.cytevan.android.BuildConfig
import jp.co.valvilio.cytevan.android.model.inappmessage.InAppAndroidModel
import jp.co.valvilio.cytevan.android.model.inappmessage.InAppDataModel
import jp.co.valvilio.cytevan.android.model.inappmessage.InAppMessageModel

/**
 * Picks the in-app message to show. Among the "android" entries for this app version (none given:
 * any) and this OS version (within os_range; a missing bound is open), the one of highest
 * priority, else the default message. A one-time message of that entry (or of the default) whose
 * key was not shown before takes its place once; its key is then remembered in the preferences.
 */
class MsgFilterLogicHandler {

    fun select(model: InAppMessageModel, sharedPref: SharedPreferences): InAppDataModel? {
        val status = model.status ?: return null
        val entry = status.androidList.orEmpty()
            .filter { isForThisDevice(it) }
            .maxByOrNull { it.priority ?: 0 }
        val oneTimes = entry?.oneTimeMessage ?: status.default?.oneTimeMessage
        val oneTime = oneTimes.orEmpty()
            .firstOrNull { !it.key.isNullOrEmpty() && !sharedPref.getBoolean(ONE_TIME_PREFIX + it.key, false) }
        if (oneTime != null) {
            sharedPref.edit().putBoolean(ONE_TIME_PREFIX + oneTime.key, true).apply()
            return InAppDataModel(oneTime.type, oneTime.message, oneTime.expandableMessage, oneTime.linkTitle, oneTime.linkUrl)
        }
        if (entry != null) {
            return InAppDataModel(entry.type, entry.message, entry.expandableMessage, entry.linkTitle, entry.linkUrl)
        }
        val default = status.default ?: return null
        return InAppDataModel(default.type, default.message, default.expandableMessage, default.linkTitle, default.linkUrl)
    }

    fun isForThisDevice(entry: InAppAndroidModel): Boolean {
        if (!entry.version.isNullOrEmpty() && entry.version != BuildConfig.VERSION_NAME) return false
        val os = majorVersion(Build.VERSION.RELEASE) ?: return true
        val min = majorVersion(entry.osRange?.minOsVersion)
        val max = majorVersion(entry.osRange?.maxOsVersion)
        return (min == null || os >= min) && (max == null || os <= max)
    }

    private fun majorVersion(version: String?): Int? = version?.substringBefore('.')?.trim()?.toIntOrNull()

    companion object {
        private const val ONE_TIME_PREFIX = "in_app_one_time_"
    }
}
