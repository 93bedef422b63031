/*
 * Builds the JSON body of an ad bid request for one ad spot or for a batch of spots. The Factory's
 * create overloads pick a BodyContent, either SingleSpotBody or MultiSpotBody, and wrap it; toJson
 * and get both delegate to that content's buildRequest. BaseBody assembles the shared top-level
 * imp, device, app, user and ext sections. Each subclass supplies the impressions and decides
 * where user, geo and blocked-id data come from. Device and app values are read from Env.data each
 * time a request is built.
 */
package quatevan.carousel

import android.os.Build
import android.os.Bundle
import com.valvilio.android.ads.core.api.RequestBody
import com.valvilio.gap.ads.client.util.Logger
import com.valvilio.android.ads.core.util.Env
import com.valvilio.android.ads.runa.AdSpotData
import com.valvilio.android.ads.runa.key.Ad
import org.json.JSONArray
import org.json.JSONObject

/**
 * ads request body.
 */
class AdRequestBody private constructor(private val content: BodyContent): RequestBody() {

    /**
     * Constructor for normal bid request for single AdSpot.
     *
     * @param adViewData AdViewData AdViewData
     */
    private constructor(adViewData: AdSpotData): this(SingleSpotBody(adViewData))

    /**
     * build request json body
     *
     * @return JSONObject JSONObject
     */
    fun toJson(): JSONObject {
        // The wrapped content rebuilds the request object on every call.
        return content.buildRequest()
    }

    /**
     * get Request Body
     *
     * @return Any Any
     */
    override fun get(): Any {
        return toJson()
    }

    companion object Factory {
        /**
         * Constructor for single AdSpot.
         *
         * @param adViewData Single AdSpotData
         * @return AdRequestBody AdRequestBody
         */
        @JvmStatic
        fun create(adViewData: AdSpotData) = AdRequestBody(adViewData)

        /**
         * Constructor for multi-AdSpot..
         *
         * @param adViewDataList Array AdSpotData
         * @param extras Bundle?
         * @return AdRequestBody AdRequestBody
         */
        @JvmStatic
        fun create(adViewDataList: Array<AdSpotData>, extras: Bundle?) =
                AdRequestBody(multiSpotBody(adViewDataList, extras))

        /**
         * An empty array is rejected with IllegalArgumentException before any body exists, so a
         * batched request always carries at least one impression; extras may be null.
         */
        private fun multiSpotBody(adViewDataList: Array<AdSpotData>, extras: Bundle?) =
                if (adViewDataList.isEmpty()) throw IllegalArgumentException("Data size is empty.")
                else MultiSpotBody(adViewDataList, extras)
    }

    /**
     * AdRequestBody only ever calls buildRequest on this.
     */
    interface BodyContent {
        fun buildRequest(): JSONObject
    }

    /**
     * buildFullRequest calls the abstract hooks buildImpressions, buildUser and getBadvids, and
     * buildGeo is reached through buildDevice, so subclasses only choose the source of spot and
     * targeting data.
     */
    abstract class BaseBody: BodyContent {
        /*
         * Build SDKInfo.
         */
        private fun buildSdkVersions(): JSONObject {
            // Produces {"android": [{module_name, version}, ...]} with one entry per module in a
            // fixed order; buildDevice nests it under device.ext.
            return JSONObject().apply {
                put("android", JSONArray(arrayListOf<JSONObject>().apply {
                    add(JSONObject().apply {
                        put("module_name", "runa")
                        put("version", "1.9.3")
                    })
                    add(JSONObject().apply {
                        put("module_name", "sdk-core")
                        put("version", "1.3.2")
                    })
                    add(JSONObject().apply {
                        put("module_name", "runa-common")
                        put("version", "1.2.0")
                    })
                    add(JSONObject().apply {
                        put("module_name", "runa-tracker")
                        put("version", "1.1.0")
                    })
                    add(JSONObject().apply {
                        put("module_name", "runa-om")
                        put("version", "1.2.2")
                    })
                }))
            }
        }

        /*
         * Build App metadata as json which is used in Ad bid request.
         */
        private fun buildApp(): JSONObject {
            return JSONObject(JsonParams().apply {
                put("name", Env.data.appName)
                put("bundle", Env.data.packageName)
                put("ver", Env.data.versionName)
            })
        }

        /*
         * Build Device metadata as json which is used in Ad bid request.
         */
        fun buildDevice(): JSONObject {
            val env = Env.data

            val connectionWifi = Device.connectionTypeWifi
            val connectionUnknown = Device.connectionTypeUnknown
            // Only two values are sent: the Wi-Fi type when env.isWifiUsing is true, otherwise the
            // unknown type.
            val connectionType = if (env.isWifiUsing) connectionWifi else connectionUnknown

            // Stays empty unless both codes are present, e.g. mmc "440" and mnc "10" give
            // "440-10", while an empty mnc leaves "".
            var mccmnc = ""
            if (env.mmc.isNotEmpty() && env.mnc.isNotEmpty()) {
                mccmnc = "${env.mmc}-${env.mnc}"
            }

            Logger.d("UserAgent : ${Env.data.userAgent}")
            Logger.d("ADID : ${Env.data.adid?.id}")
            Logger.d("DeviceType : ${env.deviceType}")

            val deviceParam = JsonParams().apply {
                put("ua", Env.data.userAgent)
                put("devicetype", env.deviceType.type)
                put("make", Build.MANUFACTURER)
                put("model", Build.MODEL)
                put("ppi", env.ppi)
                put("pxratio", Env.data.density)
                put("hwv", Build.DISPLAY)
                put("w", env.displayWidth)
                put("h", env.displayHeight)
                put("mccmnc", mccmnc)
                put("carrier", env.carrierName)
                put("connectiontype", connectionType)
                // lmt is 1 when there is no advertising id; with an id it is 1 only when
                // isLimitAdTrackingEnabled is true, else 0. Example: adid null gives 1, an id with
                // tracking not limited gives 0.
                put("lmt", if (Env.data.adid != null) Env.data.adid?.isLimitAdTrackingEnabled.let { if (it == true) 1 else 0 } else 1)
                // Falls back to an empty string, so ifa is present even without an advertising id.
                put("ifa", Env.data.adid?.id ?: "")
                put("devtime", "")
                put("os", "android")
                put("osv", Build.VERSION.SDK_INT.toString())
                put("language", env.language)
            }
            // The module list from buildSdkVersions is then passed to putNested with the ext and
            // sdk_versions keys.
            val device = JSONObject(deviceParam)

            //sdk-versions
            AdViewUtils.putNested(device, "ext", "sdk_versions", buildSdkVersions())

            // geo is added only when the subclass returns an object; otherwise the device section
            // has no geo key.
            buildGeo()?.also { device.put("geo", it) }
            return device
        }

        /**
         * A null result from these hooks leaves the matching section out of the request.
         */
        abstract fun buildUser(): JSONObject?

        abstract fun buildGeo(): JSONObject?

        abstract fun getBadvids(): Array<Int>?

        /*
         * Build Request.
         */
        fun buildFullRequest(): JSONObject {
            // Sections are rebuilt on every call; org.json removes a key when its value is null,
            // so a null user or ext drops that key entirely.
            return JSONObject().apply {
                put("imp", buildImpressions())
                put("device", buildDevice())
                put("app", buildApp())
                put("user", buildUser())
                put("ext", buildBadvid())
            }.also {
                Logger.d("AdRequest Body : ${it}")
            }
        }

        /**
         * Wraps the ids as {"badvid": [...]} in array order; returns null when getBadvids does,
         * and an empty array gives {"badvid": []}.
         */
        private fun buildBadvid():JSONObject? = getBadvids()?.let {ids->
            JSONObject().apply {
                val jsonArray = JSONArray()
                put("badvid", jsonArray.apply {
                    ids.forEach { put(it) }
                })
            }
        }

        abstract fun buildImpressions(): JSONArray
    }

    /**
     * For normal bid request one AdSpot.
     *
     * @constructor
     */
    class SingleSpotBody(private val spot: AdSpotData): BaseBody() {
        /**
         * Throws IllegalArgumentException when both adSpotId and adSpotCode are blank; either one
         * alone is enough. This runs before propertiesJson is initialized, so invalid spots are
         * rejected before their properties are converted.
         */
        init {
            require(spot.adSpotId.isNotBlank() || spot.adSpotCode.isNotBlank()) {
                "AdSpotId and AdSpotCode must be not null!!"
            }
        }

        /**
         * Converted once per body, so every buildImpressions call reuses the same ext json.
         */
        private val propertiesJson: JSONObject? =
                spot.properties?.toExtJson()

        override fun buildUser(): JSONObject? = spot.properties?.toUserJson()

        override fun buildGeo(): JSONObject? = spot.properties?.toGeoJson()

        override fun getBadvids(): Array<Int>? = spot.properties?.getBadvidBundle()?.toBadvidArray()

        /*
         * One impression is only created and it is added to imp of complete request.
         */
        override fun buildImpressions(): JSONArray = JSONArray().apply {
            put(spot.run {
                JSONObject().apply {
                    // id is left out when this value is null, because putting null removes the
                    // key.
                    put("id", properties?.getString(Ad.Ad_IMP_ID.key))
                    put("ext", JSONObject().apply {
                        put("adspot_id", adSpotId)
                        put("code", adSpotCode)
                        put("json", propertiesJson)
                    })
                    put("banner", JSONObject().apply {
                        put("api", JSONArray().apply {
                            put(7)
                        })
                    })
                }
            })
        }

        override fun buildRequest(): JSONObject = buildFullRequest()
    }

    /**
     * For the ad request to Multi-spot (Batched session)
     *
     * @constructor
     */
    class MultiSpotBody(private val spots: Array<AdSpotData>, private val extras: Bundle?): BaseBody() {

        /**
         * Batch targeting comes from the shared extras, not from any spot's properties; with null
         * extras the user, geo and ext sections are all omitted.
         */
        override fun buildUser(): JSONObject? = extras?.toUserJson()

        override fun buildGeo(): JSONObject? = extras?.toGeoJson()

        override fun getBadvids(): Array<Int>? = extras?.getBadvidBundle()?.toBadvidArray()

        /*
         * The constructed impressions set to imp of the bid request.
         */
        override fun buildImpressions(): JSONArray = JSONArray().apply {
            // One impression per spot in array order, with the same shape as SingleSpotBody's,
            // except that properties are converted on each call.
            spots.forEach { spot ->
                put(spot.run {
                    JSONObject().apply {
                        put("id", properties?.getString(Ad.Ad_IMP_ID.key))
                        put("ext", JSONObject().apply {
                            put("adspot_id", adSpotId)
                            put("code", adSpotCode)
                            put("json", properties?.toExtJson())
                        })
                        put("banner", JSONObject().apply {
                            put("api", JSONArray().apply {
                                put(7)
                            })
                        })
                    }
                })
            }
        }

        override fun buildRequest(): JSONObject = buildFullRequest()
    }
}
