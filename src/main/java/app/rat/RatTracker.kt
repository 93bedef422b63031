/*
 * Declares the RAT analytics calls the app makes: page views, clicks, and appearances of cards,
 * points and campaigns, plus pattern, target and ptn events, and the Rp cookie fetch. Every method
 * returns Unit. The result of the cookie fetch comes back through an RpCookieResultListener, so a
 * caller must be ready for that callback to arrive later, or not at all.
 */
package app.rat

import jp.co.valvilio.cytevan.android.view.uiservice.listeners.RpCookieResultListener

interface RatTracker {
    fun fetchRpCookie(callback: RpCookieResultListener)
    fun trackPatternView(keyName: String, patterName: String)
    fun trackTargetEvent(target: String, url: String?, eventType : String)
    fun trackClick(pageName: String, target: String)
    fun trackCardClick(cardName: String, ptnIdList: List<String>, targetUrl: String)
    fun trackCardAppear(cdn: String)
    fun trackAppear(pageName: String, target: String)
    fun trackPageView(pageName: String)
    fun trackWebViewPageView(url: String)
    fun trackScidAppear(scid: String, target: String)
    fun trackPtnEvent(pageName: String,eventType: String, ptnIdList: List<String> ,target: String)
    fun trackAvailablePointAppear(cdn: String, currentAvailablePoint: String, currentDate: String ,localStorageAvailablePoints: String, localStorageDate : String)
    fun trackCampaignEvent(cdn: String, target: String, categoryId: String, conditionId: String, title: String, description: String, ctaButtonText: String, ctaButtonLinkUrl: String, event: String, eventType: String)
}
