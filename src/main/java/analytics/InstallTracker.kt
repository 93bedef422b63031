/*
 * Sends the internal install event with the SDK and app info when the install event is tracked.
 * Construction builds a SQLite-backed queue, a DeliveryScheduler on a ten-thread pool, and the
 * static SDK and app info. accepts() reacts only to "_rem_install". For that event it builds a
 * flat payload map, converts it to JSON with Gson, passes the string to the delivery listener, and
 * returns true. Any other event returns false.
 */
package analytics

import android.content.Context
import android.os.Build
import app.core.ClientIdProvider
import com.valvilio.tech.mobile.analytics.EventMetaData
import com.google.gson.GsonBuilder
import org.json.JSONObject
import java.util.concurrent.Executors

/**
 * Sends the internal install event, with the SDK and app info, when the install event is tracked.
 */
internal class InstallTracker(context: Context, client: EventClient, url: String)
    : AbstractTrackingBase() {

    private var delivery: StateListener

    val staticInfo: SdkStaticInfo
    private val gson = GsonBuilder().registerTypeAdapter(JSONObject::class.java,
        JsonElementDeserializer()).create()
    init {
        val queue = SqliteEventQueue(context, "database_analytics_sdk")
        val executor = Executors.newFixedThreadPool(10)
        delivery = DeliveryScheduler(queue, executor, client, null, context)
        staticInfo = SdkStaticInfo(
                sdkInfo = HashMap<String, Any>().apply {
                    ModuleVersions.ModuleNames.MODULE_NAMES.forEach {
                        val version: String? = ModuleVersions.getModuleVersion(context, it)
                        // Modules whose version lookup returns null are left out of sdkInfo.
                        version?.let { ver -> put(it, ver) }
                    }
                },
                appInfo = ClientIdProvider.clientId(),
                packageName = context.packageName
        )
        // This runs last in init, after delivery and staticInfo are assigned.
        delivery.onStateChanged(Priority.LOW)
    }

    override fun accepts(event: TrackingEvent, metaData: EventMetaData): Boolean {
        if (event.name != "_rem_install" ) {
            // Not an install event; allow the next subscriber to look at it
            return false
        }

        val payload: MutableMap<String,Any> = HashMap<String,Any>().apply {
            put("etype", "_rem_internal_install")
            put("cp", hashMapOf("app_info" to staticInfo.appInfo))
            put("rsdks", staticInfo.sdkInfo)
            put("app_ver", metaData.appVersion)
            put("mos", "Android ${android.os.Build.VERSION.RELEASE}")
            // The timestamp is divided by 1000, so 12345 becomes 12 when it is an integral type.
            put("ts1",  event.timestamp / 1000)
            put("app_name",  staticInfo.packageName)
            put("ver", "9.3.0")
            put("acc",  477L)
            put("aid", 1L)
        }

        // Gson has a JsonElementDeserializer registered for JSONObject, and the serialized string
        // goes to delivery.onFailure.
        delivery.onFailure(gson.toJson(payload))
        return true
    }
}
