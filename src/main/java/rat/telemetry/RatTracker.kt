/*
 * Builds one JSON event payload per configured account for each tracking event and queues the
 * resulting strings for delivery. The constructor gathers per-install data once (module versions,
 * client id, Android id, a GUID kept in an internal file) into a RatStaticInfo. It then picks or
 * replaces the shared RpCookieProvider and asks it to load cookies, with handlers that receive
 * this tracker and the delivery listener. accepts() checks the primary account, then calls
 * buildPayload for it and for each duplicate account. buildPayload maps the event name to content
 * fields, adds session, device, battery, display and network data from the two collectors, and
 * serializes the map with Gson. The ready flag then decides whether the strings go into
 * pendingPayloads or to eventDelivery.onFailure.
 */
package rat.telemetry

import android.Manifest
import android.content.Context
import android.content.res.Configuration
import android.net.NetworkCapabilities
import android.os.BatteryManager
import android.os.Build
import android.provider.Settings
import android.telephony.SubscriptionManager
import android.telephony.TelephonyManager
import android.view.WindowManager
import analytics.AbstractTrackingBase
import analytics.CookieSource
import analytics.Counted
import analytics.DeepLink
import analytics.ModuleVersions
import analytics.RpCookieProvider
import analytics.StateListener
import analytics.TrackingEvent
import app.core.ClientIdProvider
import app.core.ContextExtension.hasPermission
import com.valvilio.tech.mobile.analytics.EventMetaData
import com.valvilio.tech.mobile.analytics.rat.RatTrackerFactory
import com.google.gson.Gson
import com.google.gson.GsonBuilder
import org.json.JSONObject
import java.io.IOException
import java.nio.charset.Charset
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Collections
import java.util.Date
import java.util.Locale
import java.util.TimeZone
import java.util.UUID
import java.util.concurrent.atomic.AtomicBoolean
import java.util.concurrent.atomic.AtomicReference

/**
 * Each tracker holds its own accounts, collectors and serializer. eventDelivery receives payloads
 * whenever ready is false, and it is also handed to the cookie-loading handlers built in the
 * constructor.
 */
internal class RatTracker(
    context: Context,
    config: RatConfig,
    internal val eventDelivery: StateListener
) : AbstractTrackingBase() {

    /**
     * Checked with isValidAccount before any payload is built. An invalid primary account makes
     * accepts() drop the event for every account, duplicates included.
     */
    private var primaryAccount: RatTrackerFactory.RatAccount
    /**
     * Each duplicate account gets its own payload for the same event unless its excludedEvents()
     * names the event. Duplicates never get the extra deeplink payload.
     */
    private var duplicateAccounts: List<RatTrackerFactory.RatAccount>
    private val staticInfo: RatStaticInfo
    private val deviceInfo: NetworkInfoCollector
    private val cellularInfo: CellInfoCollector
    private var rpCookieFetcher: CookieSource
    /**
     * Holds the page name from the previous page visit that had no referring deep link, and that
     * name becomes the next such visit's "ref". The get and the set in buildPayload are two
     * separate atomic steps.
     */
    private val lastPageName: AtomicReference<String?>
    private var jsonSerializer: Gson
    /**
     * Holds serialized JSON strings. buildPayload also locks the list explicitly, so a payload and
     * its deeplink twin are added as one step.
     */
    internal val pendingPayloads: MutableCollection<String>
    /**
     * Decides where buildPayload sends payloads: when true they are queued in pendingPayloads,
     * when false each string is passed to eventDelivery.onFailure.
     */
    internal val ready: AtomicBoolean
    /**
     * When true, buildPayload adds an "mno" map with battery voltage and temperature, the baseband
     * version, per-SIM cell data and Wi-Fi data. It starts false.
     */
    private var includeExtendedInfo: Boolean = false
    /**
     * Only controls the extra "cka" copy of metaData.deviceId. The same id is sent under
     * deviceid_list.advertising_id whatever this flag holds.
     */
    private var advertisingIdEnabled: Boolean = true

    init {
        deviceInfo = NetworkInfoCollector(context)
        // The format is fixed to GMT and the US locale, so "ltm" does not depend on the device's
        // zone or locale. SimpleDateFormat keeps mutable state, which is why buildPayload locks on
        // this one shared instance.
        val dateFormat = SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).apply {
            timeZone = TimeZone.getTimeZone("GMT")
        }
        val moduleVersions = HashMap<String, Any>()
        // Only modules with a non-null version are recorded. The version is looked up twice, once
        // to test it and once to store it.
        ModuleVersions.ModuleNames.MODULE_NAMES.forEach { module ->
            if (ModuleVersions.getModuleVersion(context, module) != null) {
                moduleVersions[module] = ModuleVersions.getModuleVersion(context, module)!!
            }
        }
        val appInfo = ClientIdProvider.clientId()
        val androidId = Settings.Secure.getString(
            context.contentResolver,
            Settings.Secure.ANDROID_ID
        )
        // The GUID is read from an internal file; a new one is created and stored when reading fails.
        val guidFileName = context.packageName + "_rat_sdk_guid"
        val utf8 = Charset.forName("utf-8")
        // readFileBytes is called with 36, the length of a UUID string. Only an IOException leads
        // to a new GUID.
        val guid = try {
            String(RatUtils.readFileBytes(context, guidFileName, 36), utf8)
        } catch (e: IOException) {
            val newGuid = UUID.randomUUID().toString()
            val bytes = newGuid.toByteArray(utf8)
            try {
                context.openFileOutput(guidFileName, Context.MODE_PRIVATE).use {
                    it.write(bytes)
                }
            } catch (ex: IOException) {
                logger.warnWithThrowable(ex, "Failed to write guid to internal cache")
            }
            newGuid
        }
        staticInfo = RatStaticInfo(
            moduleVersions,
            appInfo,
            context.packageName,
            androidId,
            guid,
            dateFormat
        )
        val cachedFetcher = RpCookieProvider.instance
        // The provider is a process-wide singleton. It is rebuilt only when it is missing or when
        // its url differs from config.url by an exact, case-sensitive comparison, so trackers with
        // the same url share one provider.
        if (cachedFetcher == null || !cachedFetcher.url.equals(config.url, ignoreCase = false)) {
            RpCookieProvider.instance = RpCookieProvider(context, config.url)
        }
        // The cast relies on instance holding the RpCookieProvider that was just assigned or
        // reused above.
        rpCookieFetcher = RpCookieProvider.instance as RpCookieProvider
        cellularInfo = CellInfoCollector(context)
        lastPageName = AtomicReference()
        primaryAccount = config.primaryAccount
        duplicateAccounts = config.duplicateAccounts
        // JSONObject values get a custom adapter. HTML escaping is off, so characters such as <,
        // >, & and = stay literal in the JSON strings.
        jsonSerializer = GsonBuilder()
            .registerTypeAdapter(JSONObject::class.java, JsonObjectDeserializer())
            .disableHtmlEscaping()
            .create()
        pendingPayloads = Collections.synchronizedList(ArrayList<String>(10))
        ready = AtomicBoolean(false)
        // ready is set before loadCookies is called, so every payload built after construction is
        // queued in pendingPayloads.
        ready.set(true)
        // Cookie loading reports through CookieFlushAction or FlushErrorHandler. Both receive this
        // tracker and eventDelivery; which one runs is up to the provider.
        rpCookieFetcher.loadCookies(
            CookieFlushAction(
                this,
                eventDelivery
            ),
            FlushErrorHandler(
                this,
                eventDelivery
            )
        )
    }

    /**
     * Returns true only when the primary account is valid and every build that was attempted
     * succeeded. The primary payload is built first, so it stays queued even if a duplicate then
     * fails. For example, a valid primary plus one duplicate with appId 0 queues the primary
     * payload but returns false.
     */
    override fun accepts(event: TrackingEvent, metaData: EventMetaData): Boolean {
        if (!isValidAccount(primaryAccount)) {
            return false
        }
        // Only the primary account passes deepLinkOnly = true, so only it can get the second
        // "deeplink" payload.
        val primaryAccepted = buildPayload(event, metaData, primaryAccount, true)
        var duplicateAccepted = true
        // && binds tighter than ||, so a duplicate account whose excludedEvents() contains the event name skips
        // buildPayload and still counts as accepted. Only an invalid account, or a failed build
        // for one, makes the result false.
        duplicateAccounts.forEach { account ->
            if (!isValidAccount(account) || !account.excludedEvents().contains(event.name) &&
                !buildPayload(event, metaData, account, false)
            ) {
                duplicateAccepted = false
            }
        }
        return primaryAccepted && duplicateAccepted
    }

    /**
     * Builds the payload map for one account, serializes it and queues it. It returns false for an
     * unsupported event name (one not in the list that starts neither with "rat." nor with "_")
     * and when serialization or queueing throws. The map starts with "etype" set to the event
     * name, and some branches overwrite it.
     */
    private fun buildPayload(
        event: TrackingEvent,
        metaData: EventMetaData,
        account: RatTrackerFactory.RatAccount,
        deepLinkOnly: Boolean
    ): Boolean {
        var deeplinkPayload: String? = null
        var referredDeeplink: DeepLink? = null
        val payload = HashMap<String, Any?>()
        val now = Date()
        payload["etype"] = event.name
        var isSuccess = false
        // Each branch fills only event-specific keys, mostly a content map under "cp". The shared
        // session and device keys are added after the when.
        @Suppress("NestedBlockDepth")
        when (event.name) {
            "_rem_init_launch",
            "_rem_end_session",
            "_rem_discover_discoverpreview_visit",
            "_rem_discover_discoverpage_visit",
            "_rem_discover_discoverpreview_showmore" -> {
            }
            "_rem_discover_discoverpage_tap",
            "_rem_discover_discoverpreview_tap" -> {
                // Discover taps send "cp" only when prApp is present; without it the payload has
                // no "cp" key.
                if (event.params.containsKey("prApp")) {
                    HashMap<String, Any?>().let { contentMap ->
                        contentMap["prApp"] = event.params["prApp"]
                        payload["cp"] = contentMap
                    }
                }
            }
            "_rem_install" -> {
                // Install events carry the client id as cp.app_info and the module version map as
                // "rsdks".
                HashMap<String, Any?>().let { contentMap ->
                    contentMap["app_info"] = staticInfo.appInfo
                    payload["cp"] = contentMap
                }
                payload["rsdks"] = staticInfo.sdkInfo
            }
            "_rem_login" -> {
                // No "cp" key is sent when loginMethod is null.
                metaData.loginMethod?.let {
                    val contentMap = HashMap<String, Any?>().apply {
                        put(
                            "login_method",
                            metaData.loginMethod.toString()
                        )
                    }
                    payload["cp"] = contentMap
                }
            }
            "_rem_visit" -> {
                // Visits are sent as etype "pv". A DeepLink in "ref_model" marks an external
                // launch: the referring package goes to "ref", and lastPageName is left unchanged.
                payload["etype"] = "pv"
                referredDeeplink = event.params["ref_model"] as DeepLink?
                referredDeeplink?.run {
                    payload["ref"] = this.packageName
                    val contentMap = HashMap<String, Any?>().apply {
                        put(
                            "ref_type",
                            "external"
                        )
                        // Empty link or component strings are left out. Extras are merged last, so
                        // they can overwrite ref_type, ref_link or ref_comp.
                        if (this@run.link.isNotEmpty()) {
                            put(
                                "ref_link",
                                this@run.link
                            )
                        }
                        if (this@run.component.isNotEmpty()) {
                            put(
                                "ref_comp",
                                this@run.component
                            )
                        }
                        this@run.extras?.let {
                            this.putAll(it)
                        }
                    }
                    payload["cp"] = contentMap
                } ?: run {
                    // Without a deep link, the page name is the page_id param, else the current
                    // activity's class name, else null. The previous visit's name becomes "ref";
                    // for example, visiting A then B gives B a ref of A.
                    val currentPageName = event.params["page_id"] as String?
                    val visitingActivity = metaData.currentActivity?.get()
                    val pageName =
                        currentPageName ?: if (visitingActivity != null) {
                            visitingActivity.javaClass.name
                        } else {
                            null
                        }
                    payload["pgn"] = pageName
                    lastPageName.get()?.let {
                        payload["ref"] = it
                    }
                    // The page name is stored even when it is null, so a visit with no page name
                    // means the next visit has no "ref".
                    lastPageName.set(pageName)
                    val contentMap = HashMap<String, Any?>().apply {
                        put(
                            "ref_type",
                            metaData.launchOrigin
                        )
                        // The title comes from the activity and is left out when the activity is
                        // gone or has no title.
                        visitingActivity?.title?.let {
                            put(
                                "title",
                                it
                            )
                        }
                    }
                    payload["cp"] = contentMap
                }
            }
            "_rem_iam_impressions" -> {
                // All three keys are always present, with null for any missing param.
                val contentMap = HashMap<String, Any?>().apply {
                    put(
                        "impressions",
                        event.params["impressions"]
                    )
                    put(
                        "campaign_id",
                        event.params["campaign_id"]
                    )
                    put(
                        "subscription_id",
                        event.params["subscription_id"]
                    )
                }
                payload["cp"] = contentMap
            }
            "_rem_launch" -> {
                // Days are counted from each stored date up to now, the one Date used for this
                // whole payload. A null date gives a null value.
                val contentMap = HashMap<String, Any?>().apply {
                    put(
                        "days_since_first_use",
                        metaData.initialLaunchDate?.let { RatUtils.daysBetween(it, now) }
                    )
                    put(
                        "days_since_last_use",
                        metaData.lastLaunchDate?.let { RatUtils.daysBetween(it, now) }
                    )
                }
                payload["cp"] = contentMap
            }
            "_rem_logout" -> {
                // As with login, no "cp" key is sent without a logout method.
                metaData.logoutMethod?.let {
                    val contentMap = HashMap<String, Any?>().apply {
                        put(
                            "logout_method",
                            metaData.logoutMethod.toString()
                        )
                    }
                    payload["cp"] = contentMap
                }
            }
            "_rem_update" -> {
                // The previous version and launch count are passed through unchanged. Days since
                // the last upgrade is null when lastUpdateDate is null.
                val contentMap = HashMap<String, Any?>().apply {
                    put(
                        "previous_version",
                        metaData.previousVersion
                    )
                    put(
                        "launches_since_last_upgrade",
                        metaData.launchesSinceLastUpgrade
                    )
                    put(
                        "days_since_last_upgrade",
                        metaData.lastUpdateDate?.let { RatUtils.daysBetween(it, now) }
                    )
                }
                payload["cp"] = contentMap
            }
            "_rem_discover_discoverpage_redirect",
            "_rem_discover_discoverpreview_redirect" -> {
                // Unlike taps, redirects always send "cp", possibly as an empty map.
                HashMap<String, Any?>().let { contentMap ->
                    if (event.params.containsKey("prApp")) {
                        contentMap["prApp"] = event.params["prApp"]
                    }
                    if (event.params.containsKey("prStoreUrl")) {
                        contentMap["prStoreUrl"] =
                            event.params["prStoreUrl"]
                    }
                    payload["cp"] = contentMap
                }
            }
            // Custom events: "rat." prefixed events, push events and other events starting with "_".
            else ->
                when {
                    // These params go to the top level instead of under "cp". Keys written later
                    // in the shared section replace them, but "acc", "aid", "userid" and "easyid"
                    // are only filled in when missing, so params can set those. replace removes
                    // every "rat." substring, so "rat.shop.rat.view" becomes "shop.view".
                    event.name.startsWith("rat.") -> {
                        payload.remove("etype")
                        payload["etype"] =
                            event.name.replace(
                                "rat.",
                                ""
                            )
                        payload.putAll(event.params)
                    }
                    event.name.startsWith("_rem_push_") -> {
                        // The params are copied, so removing tracking_id leaves event.params
                        // unchanged. The remaining params go under "cp".
                        val eventParams = event.params.toMutableMap()
                        if (eventParams.containsKey("tracking_id")) {
                            eventParams.keys.remove("tracking_id")
                        }
                        payload["cp"] = eventParams
                    }
                    else ->
                        if (event.name.isNotEmpty() && event.name[0] == '_') {
                            // Other underscore events get "cp" only when they have params. A name
                            // that does not start with "_", including an empty name, returns false
                            // before anything is queued.
                            if (event.params.isNotEmpty()) {
                                payload["cp"] = event.params
                            }
                        } else {
                            return false
                        }
                }
        }
        // Update with current session data & metadata.
        synchronized(staticInfo.dateFormat) {
            // The lock is needed because SimpleDateFormat keeps mutable state and staticInfo holds
            // a single instance for every call.
            payload["ltm"] = staticInfo.dateFormat.format(metaData.sessionStart)
        }
        payload["cks"] = metaData.sessionId
        payload["ckp"] = metaData.storedDeviceId
        val token = metaData.appSetId
        payload["gas"] = token
        payload["app_ver"] = metaData.appVersion
        // The advertising id, Android id and install GUID are sent together in one map; the
        // advertising id may be null.
        payload["deviceid_list"] =
            HashMap<String, Any?>().apply {
                put(
                    "advertising_id",
                    metaData.deviceId
                )
                put(
                    "android_id",
                    staticInfo.androidId
                )
                put(
                    "guid",
                    staticInfo.guid
                )
            }
        // Builds a user agent of the form package/version, for example com.example.app/1.2.3.
        payload["ua"] = "${staticInfo.packageName}/${metaData.appVersion}"
        // Location is sent only when the metadata carries one; "tms" is the location's own fix
        // time.
        metaData.location?.let { location ->
            payload["loc"] =
                HashMap<String, Any?>().apply {
                    put(
                        "long",
                        location.longitude
                    )
                    put("lat", location.latitude)
                    put("speed", location.speed)
                    put(
                        "accu",
                        location.accuracy
                    )
                    put(
                        "altitude",
                        location.altitude
                    )
                    put("tms", location.time)
                }
        }

        // Update event specific metadata.
        if (advertisingIdEnabled) {
            payload["cka"] = metaData.deviceId
        }
        // userid is filled from metadata only when the event params have not already set it.
        if (metaData.userId != null && payload["userid"] == null) {
            payload["userid"] = metaData.userId
        }
        val batteryIntent = deviceInfo.getBatteryIntent()
        // The percentage is level * 100 / scale, so level 45 with scale 50 gives 90.0. A missing
        // intent or extra gives -1, which is sent as an empty string.
        val batteryLevel = batteryIntent?.getIntExtra("level", -1)?.toDouble() ?: -1.0
        val batteryScale = batteryIntent?.getIntExtra("scale", -1) ?: -1
        val batteryPercentage = if (batteryLevel >= 0.0 && batteryScale > 0) {
            batteryLevel * 100 / batteryScale
        } else {
            -1.0
        }
        payload["mbat"] = if (batteryPercentage == -1.0) "" else batteryPercentage.toString()
        // "tzo" is the current zone's offset in hours, daylight saving included. For example,
        // 19800000 ms gives 5.5.
        val timestamp = Calendar.getInstance().timeInMillis
        val timeZoneOffset = Calendar.getInstance().timeZone.getOffset(timestamp)
        payload["tzo"] = timeZoneOffset.toFloat() / 3600000L
        val windowManager =
            deviceInfo.appContext.getSystemService(Context.WINDOW_SERVICE) as WindowManager?
        val displaySize = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            val windowMetrics = windowManager?.currentWindowMetrics
            val bounds = windowMetrics?.bounds
            Pair(bounds?.width() ?: 0, bounds?.height() ?: 0)
        } else {
            val display = windowManager?.defaultDisplay
            Pair(display?.width ?: 0, display?.height ?: 0)
        }
        payload["res"] =
            "${displaySize.first}x${displaySize.second}"
        payload["mos"] = "Android ${Build.VERSION.RELEASE}"
        payload["mori"] =
            when (deviceInfo.appContext.resources.configuration.orientation) {
                Configuration.ORIENTATION_PORTRAIT -> 1
                Configuration.ORIENTATION_LANDSCAPE -> 2
                else -> 0
            }
        payload["dln"] =
            deviceInfo.appContext.resources.configuration.locale.toString()
        // Avoids repeating the manufacturer when the model already starts with it. For example,
        // model "Pixel 7" with manufacturer "Google" becomes "Google Pixel 7".
        payload["model"] =
            if (Build.MODEL.startsWith(Build.MANUFACTURER)) {
                Build.MODEL
            } else {
                Build.MANUFACTURER + " " + Build.MODEL
            }
        // Charging and full both report 1. Discharging, not charging, unknown or a missing intent
        // report 0.
        val chargingStatus = deviceInfo.getBatteryIntent()?.getIntExtra("status", -1) ?: -1
        payload["powerstatus"] =
            when (chargingStatus) {
                BatteryManager.BATTERY_STATUS_CHARGING -> 1
                BatteryManager.BATTERY_STATUS_FULL -> 1 // Fully charged.
                else -> 0
            }
        // "online" is true whenever the registrar currently holds any capabilities object.
        payload["online"] = deviceInfo.callbackRegistrar.capabilities.get() != null
        // From API 30 the active data subscription is used, before that the default data
        // subscription. Its operator name goes to "mcn".
        val subIdCurrent = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            SubscriptionManager.getActiveDataSubscriptionId()
        } else {
            @Suppress("DEPRECATION")
            SubscriptionManager.getDefaultDataSubscriptionId()
        }
        payload["mcn"] = deviceInfo.getOperatorName(subIdCurrent)
        payload["mcnd"] =
            getOtherSimCarrierName(
                deviceInfo
            )
        // A -1 from the collector is sent as an empty string; any other value is sent as a number.
        payload["mnetw"] =
            deviceInfo.getNetworkType().let { if (it == -1) "" else it }
        payload["mnetwd"] = getCellularNetworkType(deviceInfo).let { if (it == -1) "" else it }
        // The event timestamp is converted from milliseconds to whole seconds, so 12345678 becomes
        // 12345.
        payload["ts1"] = event.timestamp / 1000L
        payload["app_name"] = staticInfo.packageName
        payload["ver"] = "9.3.0"
        // "acc" and "aid" fall back to the account only when missing or not positive. A numeric
        // string set by params is converted in place by getLongValue and kept.
        val accountNumber = getLongValue(payload, "acc")
        if (accountNumber == null || accountNumber <= 0) {
            payload["acc"] =
                account.accountId()
        }
        val accountId = getLongValue(payload, "aid")
        if (accountId == null || accountId <= 0) {
            payload["aid"] = account.appId()
        }
        val easyId = metaData.easyId
        // easyid is taken from metadata only when it is non-empty and not already set by params.
        if (!easyId.isNullOrEmpty() && payload["easyid"] == null) {
            payload["easyid"] = metaData.easyId
        }
        // Extended metadata
        if (includeExtendedInfo) {
            HashMap<String, Any?>().let { extendedInfoMap ->
                extendedInfoMap["device_mbat_volt"] =
                    deviceInfo.getBatteryIntent()?.let { intent ->
                        val batteryVoltage = intent.getIntExtra("voltage", -1).toDouble()
                        // Voltage is converted from millivolts to volts, so 3850 becomes 3.85. A
                        // missing extra stays -1.0.
                        if (batteryVoltage == -1.0) {
                            -1.0
                        } else {
                            batteryVoltage / 1000
                        }
                    }
                extendedInfoMap["device_mbat_temp"] =
                    deviceInfo.getBatteryIntent()?.let { intent ->
                        val batteryTemperature = intent.getIntExtra("temperature", -1).toDouble()
                        // Temperature is converted from tenths of a degree, so 315 becomes 31.5. A
                        // missing extra stays -1.0.
                        if (batteryTemperature == -1.0) {
                            -1.0
                        } else {
                            batteryTemperature / 10
                        }
                    }
                extendedInfoMap["device_baseband"] = Build.getRadioVersion()
                // Only the first two entries from collectCellInfo are reported, as sim1 and sim2.
                val cellInfos = cellularInfo.collectCellInfo()
                cellInfos.getOrNull(0)?.let { simOneInfo ->
                    putCellInfo(extendedInfoMap, "sim1", simOneInfo)
                }
                cellInfos.getOrNull(1)?.let { simTwoInfo ->
                    putCellInfo(extendedInfoMap, "sim2", simTwoInfo)
                }
                deviceInfo.getWifiInfo()?.let { wifiInfo ->
                    if (wifiInfo.ssid != "<unknown ssid>") {
                        extendedInfoMap["wifi_ssid"] = wifiInfo.ssid
                    } else {
                        extendedInfoMap["wifi_ssid"] = null
                    }
                    extendedInfoMap["wifi_rssi"] = wifiInfo.rssi
                    extendedInfoMap["wifi_standard"] = wifiInfo.wifiStandardString()
                }
                payload["mno"] = extendedInfoMap
            }
        }
        try {
            // The normal payload is serialized first. For the primary account with a referring
            // deep link, the same map is then serialized again as etype "deeplink", with acc and
            // aid replaced by the link's flags and requestCode.
            val nonDeeplink = jsonSerializer.toJson(payload)
            if (deepLinkOnly && referredDeeplink != null) {
                payload["etype"] = "deeplink"
                payload["acc"] = referredDeeplink.flags
                payload["aid"] = referredDeeplink.requestCode
                deeplinkPayload = jsonSerializer.toJson(payload)
            }
            // Both strings are added, or both are failed, under one lock on the list, so they stay
            // next to each other. isSuccess becomes true either way, so handing the strings to
            // onFailure still counts as accepted.
            synchronized(pendingPayloads) {
                if (ready.get()) {
                    pendingPayloads.add(nonDeeplink)
                    deeplinkPayload?.let {
                        pendingPayloads.add(it)
                    }
                } else {
                    eventDelivery.onFailure(nonDeeplink)
                    deeplinkPayload?.let {
                        eventDelivery.onFailure(it)
                    }
                }
                isSuccess = true
            }
        } catch (e: Exception) {
            // Any exception in this block drops every payload of this call, and the method returns
            // false.
            logger.errorWithThrowable(
                e,
                "The ${event.name} event is discarded due to unexpected payload creation issue."
            )
        }
        return isSuccess
    }

    /**
     * Returns the other SIM's operator name only when more than one subscription is active and
     * READ_PHONE_STATE is granted; otherwise it returns an empty string.
     */
    private fun getOtherSimCarrierName(deviceInfo: NetworkInfoCollector): String {
        return if (deviceInfo.getActiveSubscriptions().size > 1) {
            if (!deviceInfo.appContext.hasPermission(Manifest.permission.READ_PHONE_STATE)
            ) {
                deviceInfo.logger.debug("Application does not have READ_PHONE_STATE Permission")
                ""
            } else {
                deviceInfo.getOperatorName(
                    deviceInfo.getOtherSubscriptionId()
                )
            }
        } else {
            ""
        }
    }

    // Returns 1 on Wi-Fi, 3/4/5 for 3G/LTE/NR on the other SIM, or -1 when unknown.
    private fun getCellularNetworkType(deviceInfo: NetworkInfoCollector): Int {
        // The checks run in this order: network-state permission and a current network, then
        // Wi-Fi, then more than one active SIM, then READ_PHONE_STATE. Any check that fails
        // returns before the next.
        val networkCapabilities = deviceInfo.callbackRegistrar.capabilities.get()
        if (!deviceInfo.appContext.hasPermission(Manifest.permission.ACCESS_NETWORK_STATE) ||
            networkCapabilities == null
        ) {
            deviceInfo.logger.debug("Application does not have ACCESS_NETWORK_STATE Permission or device is offline.")
            return -1
        }
        if (networkCapabilities.hasTransport(
                NetworkCapabilities
                    .TRANSPORT_WIFI
            )
        ) {
            return 1
        }
        // Only attempt to collect cellular info if more than one SIM is active.
        val shouldCollectCellularInfo =
            deviceInfo.getActiveSubscriptions().size > 1
        if (!shouldCollectCellularInfo) {
            return -1
        }
        if (!deviceInfo.appContext.hasPermission(Manifest.permission.READ_PHONE_STATE)
        ) {
            deviceInfo.logger.debug("Application does not have READ_PHONE_STATE Permission")
            return -1
        }
        val subscriptionId = deviceInfo.getOtherSubscriptionId()
        if (!deviceInfo.appContext.hasPermission(Manifest.permission.READ_PHONE_STATE)
        ) {
            deviceInfo.logger.debug("Application does not have READ_PHONE_STATE Permission")
            return -1
        }
        // A TelephonyManager bound to the other subscription reads that SIM's data network type. A
        // null manager gives a null type, which falls to -1.
        val telephonyManager =
            deviceInfo.telephonyManager?.createForSubscriptionId(
                subscriptionId
            )
        val dataType = telephonyManager?.dataNetworkType
        return when (dataType) {
            // These radio types are grouped together and all reported as 3.
            TelephonyManager.NETWORK_TYPE_UMTS,
            TelephonyManager.NETWORK_TYPE_HSUPA,
            TelephonyManager.NETWORK_TYPE_EVDO_0,
            TelephonyManager.NETWORK_TYPE_EVDO_A,
            TelephonyManager.NETWORK_TYPE_EVDO_B,
            TelephonyManager.NETWORK_TYPE_HSDPA,
            TelephonyManager.NETWORK_TYPE_HSPA,
            TelephonyManager.NETWORK_TYPE_EHRPD,
            TelephonyManager.NETWORK_TYPE_HSPAP,
            TelephonyManager.NETWORK_TYPE_TD_SCDMA -> 3
            TelephonyManager.NETWORK_TYPE_LTE -> 4
            TelephonyManager.NETWORK_TYPE_NR -> 5
            else -> -1
        }
    }

    /**
     * Reads an id-like value as a Long. Int and Long pass through. A String is parsed with toInt
     * and written back as an Int, so "42" becomes 42 in the payload. An unparsable string,
     * including one beyond Int range such as "3000000000", or any other type, logs a warning and
     * returns null, and the caller then writes the account value instead.
     */
    private fun getLongValue(map: MutableMap<String, Any?>, key: String): Long? {
        val value = map[key]
        if (value == null) {
            return null
        } else if (value is Int) {
            return (value as Int).toLong()
        } else if (value is Long) {
            return value as Long
        } else if (value is String) {
            try {
                val longValue = (value as String).toInt()
                map[key] = longValue
                return longValue.toLong()
            } catch (ex: NumberFormatException) {
                logger.warn(
                    "The key \"$key\" was set to an invalid "
                        + "value of \"$value\". It must be a value which can "
                        + "be converted to an integer."
                )
            }
        } else {
            logger.warn(
                "The value for key \"" + key + "\" is an " +
                    "invalid type. It must be an integer, long," +
                    "or a String which can be converted to an integer."
            )
        }
        return null
    }

    /**
     * Both accountId() and appId() must be positive. Zero or negative values make the account unusable.
     */
    fun isValidAccount(account: RatTrackerFactory.RatAccount): Boolean {
        // The primary account is checked in accepts() before any build, and each duplicate is
        // checked in the loop there. The ids are widened to Long before they are compared with
        // zero.
        val isValidAccountId = if (account.accountId().toLong() > 0) true else false
        val isValidAccountNumber = if (account.appId().toLong() > 0) true else false
        return isValidAccountId && isValidAccountNumber
    }

    // Adds the cell info of one SIM to the map, with keys prefixed by the SIM name.
    private fun putCellInfo(
        cellMap: HashMap<String, Any?>,
        simNumber: String,
        cellData: CellData
    ) {
        cellMap[simNumber + "_mcc"] = cellData.mcc
        cellMap[simNumber + "_mnc"] = cellData.mnc
        // psc and the signal fields are passed through cellData.sanitizeInt before they are
        // stored; mcc, mnc, cellId and lac are stored as they are.
        cellMap[simNumber + "_pcell_id"] = cellData.sanitizeInt(cellData.psc)
        cellMap[simNumber + "_cell_id"] = cellData.cellId
        cellMap[simNumber + "_loc_id"] = cellData.lac
        // The cgi joins mcc, mnc, lac and cellId, for example 310-260-1234-56789. It is null if
        // any of the four parts is null.
        val cgi = if (cellData.mcc != null && cellData.mnc != null
            && cellData.lac != null && cellData.cellId != null
        ) {
            "${cellData.mcc}-${cellData.mnc}-${cellData.lac}-${cellData.cellId}"
        } else {
            null
        }
        cellMap[simNumber + "_cgi"] = cgi
        cellMap[simNumber + "_signal_pow"] = cellData.sanitizeInt(cellData.dbm)
        cellMap[simNumber + "_signal_qual"] = cellData.sanitizeInt(cellData.rsrq)
        cellMap[simNumber + "_ecno"] = cellData.sanitizeInt(cellData.ecNo)
        cellMap[simNumber + "_rssi"] = cellData.sanitizeInt(cellData.rssi)
        cellMap[simNumber + "_sinr"] = cellData.sanitizeInt(cellData.rssnr)
    }

    /**
     * url selects or replaces the shared RpCookieProvider. The two account fields are read into
     * the tracker once, at construction.
     */
    data class RatConfig(
        val url: String,
        val primaryAccount: RatTrackerFactory.RatAccount,
        val duplicateAccounts: List<RatTrackerFactory.RatAccount>
    )

    companion object {
        private val instance: RatTracker? = null
        /**
         * A Counted whose count() always returns 0.
         */
        internal val defaultCounter: Counted = object : Counted() {
            override fun count() = 0
        }

        /**
         * One logger is shared by every tracker and used by buildPayload and getLongValue.
         */
        internal val logger = RatLogger()
    }
}
