/*
 * Packs several deferred UI tasks into one Runnable: each public constructor pins a type code to
 * its target, and run() switches on that code to cast the target back. The tasks post a lambda to
 * the UI thread, start the in-app review request, reset a campaign list's scroll, mark a QuariDex
 * card as failed, refresh a PelvaRix view model, and signal a PriviRen timeout.
 */
package app.tasks

import android.content.Context
import com.google.android.play.core.review.ReviewManagerFactory
import com.valvilio.gap.ads.client.util.runOnUIThread
import app.model.VisibilityState
import jp.co.valvilio.cytevan.android.MainActivity
import jp.co.valvilio.cytevan.android.view.campaign.CampaignListFragment
import jp.co.valvilio.cytevan.android.view.home.HomeFragment
import jp.co.valvilio.cytevan.android.view.home.quaridex.QuariDexFragment
import jp.co.valvilio.cytevan.android.view.home.pelvarix.PelvaRixFragment
import jp.co.valvilio.cytevan.android.view.home.priviren.PriviRenFragment

/** Runs one of several tasks on [target], chosen by [type]. */
class SwitchRunnable private constructor(
    val type: Int,
    val target: Any
) : Runnable {

    constructor(action: () -> Unit) : this(4, action)
    constructor(activity: MainActivity) : this(6, activity)
    constructor(fragment: CampaignListFragment) : this(7, fragment)
    constructor(fragment: QuariDexFragment) : this(8, fragment)
    constructor(fragment: PelvaRixFragment) : this(9, fragment)
    constructor(fragment: PriviRenFragment) : this(10, fragment)

    override fun run() {
        when (type) {
            4 -> {
                val action = target as () -> Unit
                // The lambda is handed to runOnUIThread rather than invoked here.
                runOnUIThread(action)
            }
            6 -> {
                val activity = target as MainActivity
                val reviewService = activity.inAppReviewUIService
                val dateService = activity.dateService
                val viewModel = activity.mainActivityViewModel
                // These values are read before the asynchronous review request, so the completion
                // listener gets the values current when this run started.
                val eventType = activity.lastEventTrigger
                val requestFlow = { context: Context ->
                    val reviewManager = ReviewManagerFactory.create(context)
                    val reviewTask = reviewManager.requestReviewFlow()
                    reviewTask.addOnCompleteListener { task ->
                        reviewService.handleCompleteEvent(
                            task,
                            reviewManager,
                            activity,
                            viewModel,
                            dateService,
                            eventType
                        )
                    }
                }
                // Falls back to the activity itself as the Context when applicationContext is
                // null.
                requestFlow(activity.applicationContext ?: activity)
            }
            7 -> {
                val fragment = target as CampaignListFragment
                fragment.resetScrollPosition()
            }
            8 -> {
                val fragment = target as QuariDexFragment
                // Stops when the fragment is not added, before any view model or parent fragment
                // access.
                if (!fragment.isAdded) return
                // Setting the timestamp to 0 and hasError before notifyPropertyChanged lets
                // observers see both changes in one notification.
                fragment.quariDexViewModel.timestamp = 0L
                fragment.setShimmerVisibility(VisibilityState.HIDE)
                fragment.quariDexViewModel.hasError = true
                fragment.quariDexViewModel.notifyPropertyChanged()
                // isInitialized makes HomeFragment hear of the card error only once per fragment,
                // while notifyFragmentLoaded runs on every failure.
                if (!fragment.isInitialized) {
                    fragment.isInitialized = true
                    (fragment.parentFragment as HomeFragment).notifyCardErrorDetected()
                }
                fragment.notifyFragmentLoaded()
            }
            9 -> {
                val fragment = target as PelvaRixFragment
                val vm = fragment.viewModel
                // Only a pending refresh clears the state with updateState(null, null) and records
                // the entry.
                if (vm.hasPendingRefresh) {
                    fragment.viewModel.updateState(null, null)
                    fragment.trackKujiEntry()
                }
            }
            10 -> {
                (target as PriviRenFragment).onTimeout()
            }
        }
    }
}
