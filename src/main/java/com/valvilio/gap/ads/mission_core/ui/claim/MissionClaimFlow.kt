/*
 * Shows a full-screen overlay after a mission is claimed, with a title, a close button and an ad
 * area whose content depends on the configured region. Construction inflates the layout, picks the
 * JP web view or the global banner, and sizes the ad sheet; loadAd then fills whichever one is
 * visible. The caller reports the claim result through finishClaim, failedClaim or
 * failedTokenExpireClaim, and each sets processed. Close taps reach the listener's
 * missionClaimClosed only after one of those calls. Removing the overlay from its parent is a
 * separate step, done by close.
 */
package com.valvilio.gap.ads.mission_core.ui.claim

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Color
import android.util.Log
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.view.ViewParent
import android.webkit.WebChromeClient
import android.webkit.WebResourceRequest
import android.webkit.WebResourceResponse
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.FrameLayout
import android.widget.ImageButton
import android.widget.LinearLayout
import android.widget.ScrollView
import android.widget.TextView

import com.valvilio.gap.ads.mission_ads.listener.MissionAdBannerViewListener
import com.valvilio.gap.ads.mission_ads.ui.MissionAdBannerView
import com.valvilio.gap.ads.mission_core.R
import com.valvilio.gap.ads.mission_core.RakutenReward
import com.valvilio.gap.ads.mission_core.RakutenRewardConfig
import com.valvilio.gap.ads.mission_core.api.status.RakutenRewardClaimStatus
import com.valvilio.gap.ads.mission_core.data.MissionAchievementData
import com.valvilio.gap.ads.mission_core.env.RakutenRewardRegion
import com.valvilio.gap.ads.mission_core.helpers.CookieHelper
import com.valvilio.gap.ads.mission_core.helpers.ResourceHelper
import com.valvilio.gap.ads.mission_core.helpers.UIHelper
import com.valvilio.gap.ads.mission_core.modules.global.GlobalAdModule
import com.valvilio.gap.ads.mission_core.modules.singleton.RewardSDKActivityModule
import com.valvilio.gap.ads.mission_core.modules.singleton.RewardSDKAdInfoModule
import com.valvilio.gap.ads.mission_core.modules.singleton.RewardSDKAdModule
import com.valvilio.gap.ads.mission_core.ui.achieved.SizedLinearLayout
import com.valvilio.gap.ads.mission_core.ui.web.RewardSDKCustomWebView

import java.io.UnsupportedEncodingException
import java.net.URLEncoder

class MissionClaimFlow(context: Context,
                          missionAchievementData: MissionAchievementData
): SizedLinearLayout(context) {

    /**
     * Receives ad clicks and the close notification; with no listener set, both events are
     * dropped.
     */
    var listener: MissionClaimFlowListener? = null
    private lateinit var missionAchievementData : MissionAchievementData
    private lateinit var titleView                  : TextView
    private lateinit var jpwebView                  : RewardSDKCustomWebView
    private lateinit var globalBanner               : MissionAdBannerView
    private lateinit var background                 : ScrollView
    private lateinit var webSheet                   : FrameLayout
    /**
     * Set by the three result methods and never cleared; closeClaim checks it, so a close tapped
     * before the result is known does not notify the listener.
     */
    private var processed                           : Boolean = false
    /**
     * True once the layout is attached in init; set back to false by either close control or by
     * close().
     */
    public  var opened                              : Boolean = false

    private val TAG                                 : String = "RewardSDK"
    private val ADLAYOUT                            : String = "fullscreen"
    /**
     * Passed unchanged to missionClaimClosed; nothing in this class changes it from NOTYET.
     */
    var status                                   : RakutenRewardClaimStatus = RakutenRewardClaimStatus.NOTYET

    /**
     * Holds the HTTP method of the most recent request seen by the web view client's
     * shouldInterceptRequest.
     */
    public var requestType                          : String                  = ""

    // --------------------------------------------------------------------------------------------
    // USE THIS URL FOR GAM EXCEPTION
    // --------------------------------------------------------------------------------------------
    public final val GAMEXCEPTION                   : String = "https://adclick.g.doubleclick.net/pcs/click"
    // --------------------------------------------------------------------------------------------

    init {
        // Runs the public init so the stored achievement data and every lateinit view exist before
        // any other method is called.
        init(context, missionAchievementData)
    }

    /**
     * Requests a 300x250 ad with the fullscreen layout name. A response without a validAd is
     * logged as blank rather than passed to the banner.
     */
    private fun getGlobalAdLayout(){
        GlobalAdModule().getAds(
            300, 250, ADLAYOUT,
            {
                it.validAd?.let { loadGlobalAd(it) } ?: Log.w(TAG, "Failed to load ads(Blank)")
            },
            {
                Log.w(TAG, "Failed to load ads")
            }
        )
    }

    /**
     * The listener is attached before loadAd, so callbacks from this load reach it. A failed load
     * hides the banner and leaves the sheet's fixed size in place.
     */
    private fun loadGlobalAd(html: String){
        globalBanner.setListener(object : MissionAdBannerViewListener{
            override fun onLoadSuccess() {
                Log.d(TAG, "Mission Claim Ad Success")
            }

            override fun onLoadFailed() {
                Log.d(TAG, "Mission Claim Ad Failed")
                globalBanner.visibility = View.GONE
            }

            override fun onClickAdBanner(url: String) {
                listener?.missionClaimAdClick(url)
            }

        })
        globalBanner.loadAd(html)
    }

    private fun regionSupport(){

        // The client setup happens only for JP, so outside JP the web view stays hidden and has no
        // custom client.
        if(RakutenRewardConfig.region == RakutenRewardRegion.JP) setUpJpWebView()

        jpwebView.visibility = if (RakutenRewardConfig.region == RakutenRewardRegion.JP) View.VISIBLE else View.GONE
        globalBanner.visibility = if (RakutenRewardConfig.region == RakutenRewardRegion.JP) View.GONE else View.VISIBLE
        val params = webSheet.layoutParams

        // JP gets a taller sheet (310x410 dp) for the web page; other regions get 310x260 dp,
        // which is close to the 300x250 banner requested in getGlobalAdLayout.
        if(RakutenRewardConfig.region == RakutenRewardRegion.JP){
            params.width = UIHelper.dipToPixel(resources,310)
            params.height = UIHelper.dipToPixel(resources,410)
        }
        else{
            params.width = UIHelper.dipToPixel(resources,310)
            params.height = UIHelper.dipToPixel(resources,260)
        }
        webSheet.layoutParams = params
    }

    private fun setUpJpWebView(){
        jpwebView.webViewClient = ClaimAdsWebViewClient()
        jpwebView.webChromeClient = WebChromeClient()
        jpwebView.clearCache(true)
    }

    /**
     * Does nothing, and leaves opened unchanged, when the overlay has no ViewGroup parent.
     */
    fun close(){
        val parent: ViewParent? = getParent()
        if (parent is ViewGroup) {
            opened = false
            (parent as ViewGroup).removeView(this)
        }
    }

    /**
     * Only reports the close to the listener. The view stays attached until close() is called.
     */
    fun closeClaim(){
        if (processed) {
            listener?.missionClaimClosed(missionAchievementData,status)
        }
    }
    /**
     * Hides or shows the whole ad sheet, whichever of the web view and banner it holds.
     */
    fun enableAds(enable: Boolean){
        webSheet.visibility = if (enable) View.VISIBLE else View.GONE
    }

    fun failedClaim(){
        titleView.setTextColor(Color.RED)
        titleView.text = context.resources.getString(R.string.rakutenrewardsdk_pointfailed)
        this.processed = true
    }
    /**
     * Marks the claim as handled without changing the title, so the title keeps its initial text.
     */
    fun failedTokenExpireClaim(){
        this.processed = true
    }
    fun finishClaim(){
        titleView.setTextColor(Color.rgb(7, 193, 8))
        titleView.text = context.resources.getString(R.string.rakutenrewardsdk_pointcompleted)
        this.processed = true
    }

    /**
     * Must run before any other method, since it assigns every lateinit view. The constructor
     * already calls it, so a second call would inflate and add another copy of the layout.
     */
    fun init(context: Context, missionAchievementData : MissionAchievementData){
        this.missionAchievementData = missionAchievementData
        val rootView = LinearLayout.inflate(context, R.layout.rakutenreward_core_claim_layout, null)

        titleView = rootView.findViewById(R.id.rakutenreward_claim_title)
        jpwebView = rootView.findViewById(R.id.rakutenreward_calimwebview)
        globalBanner = rootView.findViewById(R.id.rakutenreward_calimbannerview)
        background =  rootView.findViewById(R.id.rakutenreward_claim_background)
        webSheet = rootView.findViewById(R.id.rakutenreward_claimwebsheet)
        val closeBtn : ImageButton = rootView.findViewById(R.id.rakutenreward_claim_close);

        // Runs before addView, so the visibility and sheet size are already set when the overlay
        // first appears.
        regionSupport()

        CookieHelper.jpCookieSupport()
        addView(rootView, LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT))
        opened = true
        // Tapping the backdrop (the scroll view's first child) acts like the close button.
        background.getChildAt(0).setOnClickListener {
            opened = false
            closeClaim()
        }
        // Consume all touches so they do not reach views behind the overlay
        setOnTouchListener(object : View.OnTouchListener {
            override fun onTouch(v: View, event: MotionEvent): Boolean {
                return true
            }
        })
        closeBtn?.setImageResource(R.drawable.rakutenreward_claim_closebutton)
        closeBtn?.setOnClickListener{
            opened = false
            closeClaim()
        }
    }

    /**
     * URLEncoder.encode with "UTF-8" declares UnsupportedEncodingException, hence the annotation.
     */
    @Throws(UnsupportedEncodingException::class)
    fun loadAd(){

        if (RakutenRewardConfig.region == RakutenRewardRegion.JP){
            val reward = RakutenReward
            // The first parameter appended gets "?" and each later one gets "&". For example, with
            // an empty appCode and adid "a1", the query begins "?adid=a1&rewardsdkuser=".
            var argUrl = StringBuilder()
            if (reward.appCode.isNotEmpty()) {
                argUrl.append("?appcode=").append(URLEncoder.encode(reward.appCode, "UTF-8"))
            }
            if (RewardSDKActivityModule.adid.isNotEmpty()) {
                // adid and the signin value are appended without URL encoding, unlike appcode, app
                // and sdkversion.
                argUrl.append(if (argUrl.isEmpty()) "?" else "&").append("adid=").append(RewardSDKActivityModule.adid)
            }
            // rewardsdkuser is always included, so the query never ends up empty.
            argUrl.append(if (argUrl.isEmpty()) "?" else "&").append("rewardsdkuser=").append(reward.user.signin)
            if (RewardSDKAdInfoModule.appName.isNotEmpty()) {
                argUrl.append(if (argUrl.isEmpty()) "?" else "&").append("app=").append(URLEncoder.encode(RewardSDKAdInfoModule.appName, "UTF-8"))
            }
            argUrl.append(if (argUrl.isEmpty()) "?" else "&").append("sdkversion=")
                .append(URLEncoder.encode(reward.version, "UTF-8"))
            // The query string is appended directly to the fullscreen URL, so that URL must not
            // already contain a query.
            val url = String.format("%s%s", RewardSDKAdModule.getFullscreen(), argUrl.toString())
            jpwebView.loadUrl(url)
        }
        else{
            getGlobalAdLayout()
        }
    }

    /**
     * An inner class, so it can read the overlay's context and write requestType.
     */
    inner class ClaimAdsWebViewClient : WebViewClient() {

        override fun onPageStarted(view: WebView, url: String?, favicon: Bitmap?) {
            super.onPageStarted(view, url, favicon)
            url?.let { Log.d(TAG,"Page Fin :"+url) }
        }

        override fun shouldInterceptRequest(view: WebView, request: WebResourceRequest?): WebResourceResponse? {
            // Records the method of every resource request, not only navigations.
            request?.let { requestType = request.method }
            return super.shouldInterceptRequest(view, request)
        }

        /**
         * A GET navigation whose URL ResourceHelper.isOpenTarget accepts is opened in the mini
         * browser, and true cancels the load in this web view. Anything else falls through to the
         * default handling.
         */
        override fun shouldOverrideUrlLoading(view: WebView, request: WebResourceRequest?): Boolean {
            request?.let {
                if (context != null && "GET" == it.getMethod()) {
                    val targetUrl = request.getUrl().toString()
                    if (ResourceHelper.isOpenTarget(targetUrl)) {
                        UIHelper.openMiniBrowser(context, targetUrl)
                        return true
                    }
                }
            }
            return super.shouldOverrideUrlLoading(view, request)
        }

        @Suppress("OverridingDeprecatedMember")
        override fun shouldOverrideUrlLoading(view: WebView, url: String?): Boolean {
            if (context != null && url != null) {
                if (!ResourceHelper.getDomain(url).contains(ResourceHelper.getDomain(RewardSDKAdModule.getWall()), false) ) {
                    UIHelper.openMiniBrowser(context, url)
                    return true
                }
            }
            return super.shouldOverrideUrlLoading(view, url)
        }
    }
}


// --------------------------------------------------------------------------------------------
// INTERFACE
// --------------------------------------------------------------------------------------------
interface MissionClaimFlowListener {
    /**
     * Called with the URL of a tapped global banner ad.
     */
    fun missionClaimAdClick(url: String)
    /**
     * Called from closeClaim only after the claim has been marked processed, with the data given
     * to the constructor and the current status.
     */
    fun missionClaimClosed(missionAchievementData: MissionAchievementData,
                           rakutenRewardClaimStatus: RakutenRewardClaimStatus)
}
