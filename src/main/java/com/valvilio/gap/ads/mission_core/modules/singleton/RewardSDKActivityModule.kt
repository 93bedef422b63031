/*
 * A process-wide singleton that tracks the host app's current Activity through weak references and
 * uses it to present SDK UI: the consent dialog, mission-achieved notification views, the claim
 * flow, the SDK Portal, browser pages and a token-expiry dialog. The host's lifecycle callbacks
 * refresh activityRef, and every UI entry point reads it through getCurrentActivity, so nothing is
 * shown until one of those callbacks has run. Two more weak references hold the achieved view on
 * screen and the claim presenter. The object is also the listener for both: their claim and close
 * callbacks come back here to detach views, clear references, forward results to RewardSDKModule
 * and, after a successful claim, refetch member info. Opening the portal without consent first
 * runs requestForConsent and retries from the consent callback.
 */
package com.valvilio.gap.ads.mission_core.modules.singleton

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultCallback
import androidx.fragment.app.FragmentActivity
import com.valvilio.gap.ads.mission_core.R
import com.valvilio.gap.ads.mission_core.RakutenRewardConfig
import com.valvilio.gap.ads.mission_core.api.status.RakutenRewardAPIError
import com.valvilio.gap.ads.mission_core.api.status.RakutenRewardClaimStatus
import com.valvilio.gap.ads.mission_core.data.EventItem
import com.valvilio.gap.ads.mission_core.data.MissionAchievementData
import com.valvilio.gap.ads.mission_core.di.AppContainerHolder
import com.valvilio.gap.ads.mission_core.dto.MissionAchievedDto
import com.valvilio.gap.ads.mission_core.dto.MissionAchievedUiType
import com.valvilio.gap.ads.mission_core.env.RakutenRewardConst
import com.valvilio.gap.ads.mission_core.helpers.DateHelper
import com.valvilio.gap.ads.mission_core.helpers.TokenHelper
import com.valvilio.gap.ads.mission_core.helpers.UIHelper
import com.valvilio.gap.ads.mission_core.helpers.startActivityForResultCompat
import com.valvilio.gap.ads.mission_core.internal.SdkModuleApi
import com.valvilio.gap.ads.mission_core.logger.RewardDebugLog
import com.valvilio.gap.ads.mission_core.logger.RewardSdkLog
import com.valvilio.gap.ads.mission_core.modules.AppLinkUrlLoader
import com.valvilio.gap.ads.mission_core.modules.MissionModules
import com.valvilio.gap.ads.mission_core.modules.ServiceContext
import com.valvilio.gap.ads.mission_core.service.impl.MissionServiceImpl
import com.valvilio.gap.ads.mission_core.settings.RewardFeatureSettings
import com.valvilio.gap.ads.mission_core.status.RakutenRewardConsentStatus
import com.valvilio.gap.ads.mission_core.status.RakutenRewardSDKStatus
import com.valvilio.gap.ads.mission_core.ui.achieved.AbstractMissionAchievedView
import com.valvilio.gap.ads.mission_core.ui.achieved.AdBanner250
import com.valvilio.gap.ads.mission_core.ui.achieved.AdBanner50
import com.valvilio.gap.ads.mission_core.ui.achieved.BannerStyle
import com.valvilio.gap.ads.mission_core.ui.achieved.MissionAchievedListener
import com.valvilio.gap.ads.mission_core.ui.achieved.ModalOverlay
import com.valvilio.gap.ads.mission_core.ui.claim.MissionClaimFlowListener
import com.valvilio.gap.ads.mission_core.ui.claim.MissionClaimPresenter
import com.valvilio.gap.ads.mission_core.ui.claim.MissionClaimViewEvent
import com.valvilio.gap.ads.mission_core.ui.consent.ConsentDialog
import com.valvilio.gap.ads.mission_core.ui.consent.ConsentHolder
import com.valvilio.gap.ads.mission_core.ui.dialog.ConfirmationDialogFragment
import com.valvilio.gap.ads.mission_core.ui.dialog.RakutenRewardSimpleConfirmationDialogListener
import kotlinx.coroutines.launch
import java.lang.ref.WeakReference
import java.util.Calendar
import java.util.Date
import kotlin.jvm.JvmStatic

/***
 * RewardSDKActivityModule handles and manages activity reference and implements most of the
 * Activity features
 */
object RewardSDKActivityModule : MissionAchievedListener, MissionClaimFlowListener {
    /**
     * Weak so the singleton does not keep a finished Activity alive; create, start and resume
     * overwrite it, so it holds the most recently reported Activity, not necessarily the one on
     * screen.
     */
    var activityRef: WeakReference<Activity>? = null
    /**
     * Set only by showRewardUI after the view is added and cleared by dismissNotification; a live
     * referent is what isNotificationPresented treats as a shown notification.
     */
    var achievedViewRef: WeakReference<AbstractMissionAchievedView>? = null
    /* Flow references related to the Claim Operation */
    var claimFlowRef: WeakReference<MissionClaimPresenter>? = null

    /**
     * Records the activity, copies the rz cookie into RewardSDKAdModule and removes any achieved
     * view still referenced, which belongs to whichever activity it was added to.
     */
    @JvmStatic
    fun onActivityCreate(activity: Activity) {
        activityRef = WeakReference(activity)
        logCurrentActivity()

        // Cache the rz cookie if one is available
        val rzValue = TokenHelper.rzCookie
        // Only a non-null cookie overwrites the cache, so a value cached earlier survives when no
        // cookie is available now.
        rzValue?.let {
            RewardSDKAdModule.cachedRz = it
        }
        dismissNotification()
    }

    @JvmStatic
    fun onActivityResume(activity: Activity?) {
        // A null activity leaves the previous reference in place rather than clearing it.
        activity ?: return
        activityRef = WeakReference<Activity>(activity)
        logCurrentActivity()
    }

    @JvmStatic
    fun onActivityDestroy() {
        // Only a live presenter whose ready flag is false is dropped; a ready presenter survives
        // the destroy, and a collected one yields null, which is not equal to false, so its empty
        // reference is also kept.
        if (claimFlowRef?.get()?.ready == false) {
            claimFlowRef?.clear()
            claimFlowRef = null
        }
        dismissNotification()
    }

    /**
     * Refreshes the activity reference, fetches member info when allowed, then decides whether App
     * Link URLs need reloading.
     */
    @JvmStatic
    fun onActivityStart(activity: Activity?) {
        activity?.let {
            activityRef = WeakReference<Activity>(activity)
            logCurrentActivity()
        }
        // Register the member info listeners unless the app code is invalid
        activityRef?.let {
            if (RewardSDKModule.status != RakutenRewardSDKStatus.APPCODEINVALID) {
                if (RewardFeatureSettings.isRewardFeatureEnabled()) {
                    val missionModules = AppContainerHolder.getInstance().get(MissionModules::class.java)
                    missionModules.missionManager().fetchRewardUser(
                        MemberInfoSuccessListener,
                        MemberInfoFailureListener
                    )
                }
            }
        }

        // Trigger AppLink URL at this point
        val missionModules = AppContainerHolder.getInstance().get(MissionModules::class.java)
        // A fresh ServiceContext and MissionServiceImpl are built on every start.
        val context = ServiceContext(MissionServiceImpl(), missionModules.coroutineScope())

        // Both the stored value and the current date pass through DateHelper.convertFromString
        // with the same yyyyMMdd pattern before after() is compared; a stored day earlier than
        // today gives true and the API is called, the same day gives false and loading is skipped,
        // and no stored value makes the Elvis give true.
        val shouldCallApi = RewardSDKAdModule.appLinkLastUpdate?.let {
            val lastUpdated = Calendar.getInstance()
            lastUpdated.time = DateHelper.convertFromString(it, "yyyyMMdd")
            val comparingDate = Calendar.getInstance()
            comparingDate.time = DateHelper.convertFromString(Date(), "yyyyMMdd")

            comparingDate.after(lastUpdated)
        } ?: true

        if (shouldCallApi) {
            RewardDebugLog.d("AppLinkUrl", "Calling API to get App Link URLs.")
            // The load runs asynchronously in the module's coroutine scope, so onActivityStart
            // returns before the URLs arrive.
            context.coroutineScope.launch { AppLinkUrlLoader(context).load() }
        } else {
            RewardDebugLog.d("AppLinkUrl", "Not calling API. Do nothing")
        }
    }

    /***
     * To request the consent callback
     */
    @JvmStatic
    fun requestForConsent(callback: ((RakutenRewardConsentStatus) -> Unit)?, from: String = "api") {
        // Only USER_NOT_CONSENT shows UI; every other status, including an invalid app code or
        // offline, reports CONSENT_PROVIDED to the callback at once.
        if (RewardSDKModule.status == RakutenRewardSDKStatus.USER_NOT_CONSENT) {
            getCurrentActivity()?.let { activity ->
                RewardSdkLog.d("Consent not yet provided, displaying Consent Dialog.")

                // The displayConsentView event is sent before the activity type is checked, so it
                // is recorded even when a non-FragmentActivity ends up showing no dialog.
                val extras = mapOf("from" to from)
                val event = EventItem.createItem("displayConsentView")
                extras.forEach {
                    event.addExtra(it.key, it.value)
                }
                SdkModuleApi.sendEvent(event)

                // Consent needed, show the consent dialog. Only FragmentActivity is supported
                if (activity is FragmentActivity) {
                    // The tag lookup stops a second dialog from stacking; the callback passed to
                    // this second request is then never invoked.
                    if (activity.supportFragmentManager.findFragmentByTag("UserConsent") == null) {
                        ConsentDialog.newInstance(ConsentHolder.consentValue ?: "", callback)
                            .show(activity.supportFragmentManager, "UserConsent")
                    } else {
                        RewardDebugLog.d("UserConsentFlow", "Consent Dialog is showing, don't show again.")
                    }
                }
            } ?: run {
                // Without an activity the callback is not invoked either.
                RewardSdkLog.d("No Activity reference, unable to show Consent Dialog.")
            }
        } else {
            RewardSdkLog.d("Consent already provided, proceed to trigger callback.")
            callback?.invoke(RakutenRewardConsentStatus.CONSENT_PROVIDED)
        }
    }

    /***
     * To show claiming UI of a mission
     */
    fun claimMissionUI(mission: MissionAchievementData, callback: ((MissionClaimViewEvent) -> Unit)? = null) {
        // Does nothing while an achieved notification is shown or no activity is available, and
        // the callback is then never called.
        if (!isNotificationPresented()) {
            getCurrentActivity()?.let { activity ->
                val claimManager = MissionClaimPresenter(activity, mission, callback)
                // Makes this object receive missionClaimClosed, which tears the flow down and
                // clears claimFlowRef.
                claimManager.flowListener = this
                claimFlowRef = WeakReference(claimManager)
            }
        }
    }

    /***
     * Listener handler on when the claim operation is closed. The View reference will be all be removed.
     * Will also update the callback in RewardSDKModule
     */
    override fun missionClaimClosed(missionAchievementData: MissionAchievementData, status: RakutenRewardClaimStatus) {
        // If the presenter has already been collected, RewardSDKModule.updateClaimClosed is
        // skipped, but the member refetch below still runs on SUCCESS.
        claimFlowRef?.get()?.let {
            // unbind the claim view's service and remove the claim view from its parent
            it.findClaimView()?.let { view ->
                RewardDebugLog.d("FullScreenAd", "Destroy View")
                // The claim view unbinds its deep-link service (errors are logged and swallowed)
                // and forgets the connection, so a later close cannot unbind it twice.
                view.unbindVelrizoService()
            }
            val containerView = it.claimView
            // ready becomes false only when the container is actually removed from a ViewGroup
            // parent; a detached view leaves ready unchanged.
            if (containerView != null && containerView.parent is ViewGroup) {
                it.ready = false
                (containerView.parent as ViewGroup).removeView(containerView)
            }

            // Dropping the listener means a later close from this presenter no longer reaches this
            // object.
            it.flowListener = null
            RewardSDKModule.updateClaimClosed(missionAchievementData, status)
        }
        claimFlowRef?.clear()
        claimFlowRef = null

        // A successful claim triggers a refetch of the reward user with the handler pair rather
        // than the listener pair used on start.
        if (status == RakutenRewardClaimStatus.SUCCESS) {
            val missionModules = AppContainerHolder.getInstance().get(MissionModules::class.java)
            missionModules.missionManager().fetchRewardUser(
                MemberInfoSuccessHandler,
                MemberInfoFailureHandler
            )
        }
    }

    /***
     * To open the SDK Portal activity
     * @param cls the Class of the SDK Portal activity
     */
    fun openRewardActivity(cls: Class<*>) {
        // With consent missing, the consent callback calls this method again, which then finds
        // ONLINE; any other status returns silently.
        when (RewardSDKModule.status) {
            RakutenRewardSDKStatus.USER_NOT_CONSENT ->
                requestForConsent(
                    { consentStatus ->
                        if (consentStatus == RakutenRewardConsentStatus.CONSENT_PROVIDED) {
                            openRewardActivity(cls)
                        }
                    },
                    "sdkPortal"
                )
            RakutenRewardSDKStatus.ONLINE -> {

                getCurrentActivity()?.let { activity ->
                    val extras = mapOf<String, String>()
                    val event = EventItem.createItem("openSDKPortal")
                    extras.forEach {
                        event.addExtra(it.key, it.value)
                    }
                    SdkModuleApi.sendEvent(event)

                    // The notification is removed before the portal opens; showRewardUI also
                    // refuses to show one over the portal.
                    dismissNotification()

                    val intent = Intent(activity, cls)
                    activity.startActivity(intent)
                }
            }
            else -> {
                // Do nothing
            }
        }
    }

    /**
     * To open the SDK Portal activity
     * @param cls the Class of the SDK Portal activity
     * @param requestCode Request code for activity result
     * @param options passed on to startActivityForResultCompat
     */
    fun openRewardActivity(cls: Class<*>, requestCode: Int, options: ActivityResultCallback<ActivityResult>? = null): Boolean {
        // Returns true only when the ONLINE branch starts the portal; the consent path returns
        // false even if the later retry opens it.
        when (RewardSDKModule.status) {
            RakutenRewardSDKStatus.USER_NOT_CONSENT -> {
                RewardSdkLog.d("User haven't provide consent. Requesting for consent now...")
                requestForConsent({ consentStatus ->
                    if (consentStatus == RakutenRewardConsentStatus.CONSENT_PROVIDED) {
                        openRewardActivity(cls, requestCode, options)
                    }
                }, "sdkPortal")
            }
            RakutenRewardSDKStatus.ONLINE -> {
                getCurrentActivity()?.let { activity ->
                    val extras = mapOf<String, String>()
                    val event = EventItem.createItem("openSDKPortal")
                    extras.forEach {
                        event.addExtra(it.key, it.value)
                    }
                    SdkModuleApi.sendEvent(event)

                    val intent = Intent(activity, cls)
                    // As in the other overload, any achieved view is removed before the portal
                    // starts.
                    dismissNotification()
                    activity.startActivityForResultCompat(intent, requestCode, "sdk_portal", options)
                    return true
                }
            }
            else -> {
                // Statuses other than ONLINE and USER_NOT_CONSENT fall through to return false.
                RewardSdkLog.d("SDK Portal requires ONLINE")
            }
        }

        return false
    }

    /***
     * To check if the notification is currently displaying
     */
    fun isNotificationPresented(): Boolean {
        // A cleared or collected reference both count as not presented.
        return achievedViewRef?.get() != null
    }

    /***
     * To remove the existing notification, the view will be removed.
     */
    fun dismissNotification() {
        // Detaches before clearing, since the view can only be reached through this reference.
        achievedViewRef?.get()?.detach()
        achievedViewRef?.clear()
        achievedViewRef = null
    }

    /**
     * Only logs; the claimed data is not used here.
     */
    private class ClaimSuccessLogger : ((MissionAchievementData) -> Unit) {
        override fun invoke(data: MissionAchievementData) {
            RewardSdkLog.d("Success Claim")
        }
    }

    private class ClaimFailureLogger : ((RakutenRewardAPIError) -> Unit) {
        override fun invoke(e: RakutenRewardAPIError) {
            RewardSdkLog.d("Failed Claim")
        }
    }

    /***
     * Listener handler for accumulate operation
     */
    override fun missionClaim(data: MissionAchievementData) {
        // The notification is removed before the claim starts, and its outcome is only logged by
        // the two callbacks.
        dismissNotification()
        data.claim(ClaimSuccessLogger(), ClaimFailureLogger())
    }

    /***
     * Listener handler for notification close
     */
    override fun missionNotificationClose() {
        dismissNotification()
    }

    /***
     * To open the help page
     */
    @JvmStatic
    fun openHelpPage() {
        // Like the privacy and terms pages below, this does nothing when no activity is available.
        getCurrentActivity()?.let { activity ->
            UIHelper.openMiniBrowser(activity, RakutenRewardConst.helppage())
        }
    }

    /***
     * To open the privacy page
     */
    @JvmStatic
    fun openPrivacyPage() {
        getCurrentActivity()?.let { activity ->
            UIHelper.openMiniBrowser(activity, RakutenRewardConst.privacy())
        }
    }

    /***
     * To open the TC page
     */
    @JvmStatic
    fun openTCPage() {
        getCurrentActivity()?.let { activity ->
            UIHelper.openMiniBrowser(activity, RakutenRewardConst.tcpage())
        }
    }

    /***
     * To open the Dialog when the token is expired
     */
    fun openTokenExpireDialog(listener: RakutenRewardSimpleConfirmationDialogListener) {
        // Nothing is shown without an activity, and the listener is then never attached.
        getCurrentActivity()?.let { activity ->
            val icon = ConfirmationDialogFragment.DEFAULT_INT
            val title = activity.resources.getString(R.string.rakutenrewardsdk_rewardloadingtitle)
            val body = activity.resources.getString(R.string.rakutenrewradsdk_tokenexpire_message)
            val buttonText = activity.resources.getString(R.string.rakutenrewardsdk_dialogclose)

            // create dialog
            val rewardConfirmationDialog = ConfirmationDialogFragment()

            // add arguments
            val dialogArgument = Bundle()
            // These keys are the argument names the dialog receives for its title, message and
            // close button text.
            dialogArgument.putString("rewarddialogtitle", title)
            dialogArgument.putString("rewarddialogmessage", body)
            dialogArgument.putString("rewarduiclose", buttonText)
            rewardConfirmationDialog.arguments = dialogArgument
            rewardConfirmationDialog.listener = listener
            // Uses the platform Activity.fragmentManager, so any Activity can host this dialog,
            // unlike the consent dialog, which needs a FragmentActivity.
            rewardConfirmationDialog.show(activity.fragmentManager, "RakutenRewardExpireTokenDialog")
        }
    }

    /**
     * Asks a live presenter to dismiss its claim UI; the reference is dropped whether or not the
     * presenter was still alive.
     */
    fun forceClose() {
        claimFlowRef?.get()?.dismissClaim()
        claimFlowRef = null
    }

    internal fun getAchievedView(): AbstractMissionAchievedView? {
        return achievedViewRef?.get()
    }

    internal fun getClaimFlow(): MissionClaimPresenter? {
        return claimFlowRef?.get()
    }

    /***
     * To Check if the current activity is a SDKPortal Activity, by its class name
     */
    internal fun isCurrentActivitySDKPortalActivity(activity: Activity): Boolean {
        // Any exception, or a null or empty canonical name such as for an anonymous class, leaves
        // the result false.
        var activityClassOfSdkPortal = false
        try {
            val className: String? = activity.javaClass.canonicalName
            if (className != null && className.isNotEmpty()) {
                // A prefix match, so activities in subpackages of this package also count as
                // portal activities.
                val prefixPackageName = "com.valvilio.gap.ads.mission_ui.api.activity."
                activityClassOfSdkPortal = className.startsWith(prefixPackageName)
            } else {
                RewardSdkLog.d("cannot get name")
            }
        } catch (e: Exception) {
            RewardDebugLog.e("RewardSDKActivityModule", "Check Activity class name error", e)
        }
        return activityClassOfSdkPortal
    }

    /***
     * To show the notification to the user, notification must not be attached to any other activity and not from sdkportal Activity
     */
    fun showRewardUI(mission: MissionAchievedDto) {
        // Checks run in order: portal activity, notification already shown, UI disabled or unknown
        // type; only then is a view built.
        getCurrentActivity()?.let { activity ->

            if (isCurrentActivitySDKPortalActivity(activity)) {
                RewardSdkLog.d("Cannot show notification on SDK Portal")

                return
            }
            // A missing or unrecognised key yields null, which is handled as UI off.
            val uiType: MissionAchievedUiType? = MissionAchievedUiType.fromValue(mission.uitype?.key)
            if (isNotificationPresented()) {
                RewardSdkLog.d("Notification is already shown")
            } else if (!RakutenRewardConfig.isUiEnabled || uiType == null) {
                RewardSdkLog.d("UI is off")
            } else {
                val missionAchievementData = mission.getMissionForSDK()

                var view: AbstractMissionAchievedView? = null

                // Only these four types build a view; any other value logs and leaves view null,
                // so nothing is attached.
                when (uiType) {
                    MissionAchievedUiType.modalOverlay -> {
                        view = ModalOverlay(missionAchievementData, this, activity)
                    }
                    MissionAchievedUiType.bannerStyle -> {
                        view = BannerStyle(missionAchievementData, this, activity)
                    }
                    MissionAchievedUiType.adBanner50 -> {
                        view = AdBanner50(missionAchievementData, this, activity)
                    }
                    MissionAchievedUiType.adBanner250 -> {
                        view = AdBanner250(missionAchievementData, this, activity)
                    }
                    else -> RewardSdkLog.d("Wrong type")
                }

                view?.let {
                    RewardSdkLog.d("Show $uiType")
                    (it.context as Activity).addContentView(
                        it,
                        LinearLayout.LayoutParams(
                            LinearLayout.LayoutParams.MATCH_PARENT,
                            LinearLayout.LayoutParams.MATCH_PARENT
                        )
                    )
                    // Set only after the view is attached, so isNotificationPresented becomes true
                    // once it is in the content view.
                    achievedViewRef = WeakReference(it)
                }
            }
        }
    }

    /**
     * A reference that was never set and one whose activity was collected both return null but log
     * different messages.
     */
    internal fun getCurrentActivity(): Activity? {
        val activity = activityRef?.get()
        if (activityRef == null) {
            RewardSdkLog.d("Missing Activity reference. Please follow https://docs.example/sdk/basic/README.md#to-start-sdk-in-your-activity-we-provide-several-ways ")
        } else if (activity == null) {
            RewardSdkLog.d("Activity weak reference has been garbage collected.")
        }
        return activity
    }

    internal fun logCurrentActivity() {
        // Logs the WeakReference object itself, not the activity.
        RewardSdkLog.d(if (activityRef == null) "null" else "$activityRef")
        if (activityRef == null) {
            return
        }

        // Returns early when the referenced activity has already been collected.
        val currentActivity: Activity = activityRef?.get() ?: return

        // Any failure while reading the class name is swallowed, since this only logs.
        try {
            val className: String? = currentActivity.javaClass.canonicalName
            RewardSdkLog.d(className ?: "")
        } catch (ignore: Exception) {
        }
    }
}
