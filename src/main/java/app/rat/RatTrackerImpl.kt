/*
 * Builds RAT events and hands them to a RatEventClient. Each track method starts from
 * createPagePayload, which sets "pgn" to the page name, and copies it into a mutable map. It then
 * adds "cdn" and/or "cp" and sends the result under an event type: "pv", "click", "appear", or one
 * the caller passes. Most methods convert "cp" to a JSONObject through toJsonObject, but
 * trackCardClick and trackPtnEvent put a plain map there. fetchRpCookie skips the client and goes
 * straight to Analytics.instance.
 */
package app.rat

import analytics.Analytics
import app.logging.LogDelegate
import app.logging.LogErrorType
import jp.co.valvilio.cytevan.android.view.uiservice.listeners.RpCookieResultListener
import org.json.JSONException
import org.json.JSONObject

class RatTrackerImpl(
    private val ratService: RatEventClient,
    private val logService: LogDelegate
) : RatTracker {
    override fun fetchRpCookie(callback: RpCookieResultListener) {
        // When Analytics.instance is null, the run block is skipped and the callback is never
        // called.
        Analytics.instance?.run {
            // On success the callback gets the cookie value and a null error, but a null cookie
            // produces no call. On failure it gets a null value and the exception's toString().
            this.fetchRpCookie(
                success = { httpCookie ->
                    httpCookie?.let {
                        callback.onGetRpFinished(it.value, null)
                    }
                },
                failure = { exception ->
                    callback.onGetRpFinished(null, exception.toString())
                }
            )
        }
    }

    override fun trackPatternView(keyName: String, patterName: String) {
        val pagePayload = createPagePayload(pageName = "top").toMutableMap()
        // "cp" holds a JSONObject, for example {"key_name":"k","pattern_name":"p"}, next to "pgn"
        // set to "top".
        pagePayload["cp"] =  toJsonObject(mapOf(
            "key_name" to keyName,
            "pattern_name" to patterName
        ))
        ratService.sendEvent("pv", pagePayload)
    }

    override fun trackTargetEvent(target: String, url: String?, eventType : String) {
        val pagePayload = createPagePayload("top").toMutableMap()
        val cp = mutableMapOf<String,Any>()
        cp["target"] = target
        // A null url leaves the key out. trackTargetEvent("banner", null, "click") sends "pgn" =
        // "top" and "cp" = {"target":"banner"} under "click".
        url?.let{
            cp["url"] = it
        }
        pagePayload["cp"] = toJsonObject(cp)
        ratService.sendEvent(
            eventType,
            pagePayload
        )
    }

    override fun trackClick(pageName: String, target: String) {
        val pagePayload = createPagePayload(pageName).toMutableMap()
        val cp = mapOf("target" to target)
        // An empty target sends nothing, although the payload was already built.
        if (target.isNotEmpty()) {
            pagePayload["cp"] = toJsonObject(cp)
            ratService.sendEvent(
                "click",
                pagePayload
            )
        }
    }

    override fun trackCardClick(cardName: String, ptnIdList: List<String>, targetUrl: String) {
        val pagePayload = createPagePayload(pageName = "top").toMutableMap()
        pagePayload["cdn"] = cardName
        val cp = mutableMapOf<String, Any>()
        // An empty list leaves "ptn_id_list" out, and "cp" stays a plain map rather than a
        // JSONObject.
        if (ptnIdList.isNotEmpty()) {
            cp["ptn_id_list"] = ptnIdList
        }
        cp["target"] = targetUrl
        pagePayload["cp"] = cp
        ratService.sendEvent("click", pagePayload)
    }

    override fun trackCardAppear(cdn: String) {
        val pagePayload = createPagePayload(pageName = "top").toMutableMap()
        pagePayload["cdn"] = cdn
        ratService.sendEvent("appear", pagePayload)
    }

    override fun trackAppear(pageName: String, target: String) {
        val pagePayload = createPagePayload(pageName).toMutableMap()
        val cp = mapOf("target" to target)
        pagePayload["cp"] = toJsonObject(cp)
        ratService.sendEvent("appear", pagePayload)
    }

    override fun trackPageView(pageName: String) {
        // The payload is sent as built, holding only "pgn".
        val pagePayload = createPagePayload(pageName)
        ratService.sendEvent("pv", pagePayload)
    }

    override fun trackWebViewPageView(url: String) {
        val webViewUrl = "webview"
        // The page name is the literal "webview", and the real url travels in "cp".
        val pagePayload = createPagePayload(webViewUrl).toMutableMap()
        pagePayload["cp"] = toJsonObject(mapOf("url" to url))
        ratService.sendEvent("pv", pagePayload)
    }

    override fun trackScidAppear(scid: String, target: String) {
        val pagePayload = createPagePayload(pageName = "top").toMutableMap()
        val cp = mapOf("scid" to scid, "target" to target)
        pagePayload["cp"] = toJsonObject(cp)
        ratService.sendEvent("appear", pagePayload)
    }

    override fun trackPtnEvent(pageName: String,eventType: String, ptnIdList: List<String> ,target: String) {
        val pagePayload = createPagePayload(pageName).toMutableMap()
        // Unlike trackCardClick, this always includes "ptn_id_list", even when the list is empty,
        // and keeps "cp" a plain map.
        pagePayload["cp"] = mapOf<String, Any>("ptn_id_list" to ptnIdList, "target" to target)
        ratService.sendEvent(
            eventType,
            pagePayload
        )
    }

    override fun trackAvailablePointAppear(cdn: String, currentAvailablePoint: String, currentDate: String, localStorageAvailablePoints: String, localStorageDate: String) {
        val pagePayload = createPagePayload("top").toMutableMap()
        pagePayload["cdn"] = cdn
        pagePayload["cp"] = toJsonObject(mapOf(
            "current_available_point" to currentAvailablePoint,
            "current_date" to currentDate,
            "local_storage_available_point" to localStorageAvailablePoints,
            "local_storage_date" to localStorageDate
        ))
        ratService.sendEvent("appear", pagePayload)
    }

    override fun trackCampaignEvent(cdn: String, target: String, categoryId: String, conditionId: String, title: String, description: String, ctaButtonText: String, ctaButtonLinkUrl: String, event: String, eventType: String) {
        val pagePayload = createPagePayload("top").toMutableMap()
        pagePayload["cdn"] = cdn
        // The caller's event value goes inside "cp" as "event", while eventType names the sent
        // event.
        pagePayload["cp"] = toJsonObject(
            mapOf(
                "target" to target,
                "category_id" to categoryId,
                "condition_id" to conditionId,
                "title" to title,
                "description" to description,
                "cta_button_text" to ctaButtonText,
                "cta_button_link_url" to ctaButtonLinkUrl,
                "event" to event
            )
        )
        ratService.sendEvent(eventType, pagePayload)
    }


    /**
     * Copies each entry into a fresh JSONObject, which is returned typed as Any. JSONObject.put
     * throws JSONException for a NaN or infinite number. The exception is logged, the loop stops,
     * and the object is returned holding only the entries put before the failing one.
     */
    fun toJsonObject(map: Map<String, Any>): Any {
        val jsonObject = JSONObject()
        try {
            for ((key, value) in map) {
                jsonObject.put(key, value)
            }
        } catch (e: JSONException) {
            logService.logException(e, LogErrorType.JsonApiError)
        }
        return jsonObject
    }

    fun createPagePayload(pageName: String): Map<String, Any> {
        // This returns a HashMap with one entry. Callers that add keys copy it with toMutableMap
        // first, so the returned map itself is never changed.
        return hashMapOf(
            "pgn" to pageName
        )
    }

}
