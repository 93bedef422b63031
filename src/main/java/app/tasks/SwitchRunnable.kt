package app.tasks

import android.content.Context
import androidx.core.widget.ContentLoadingProgressBar
import analytics.DeliveryErrorHandler
import analytics.DeliveryScheduler
import analytics.DeliverySuccessHandler
import b8.d_2
import com.google.android.play.core.review.ReviewManagerFactory
import com.valvilio.gap.ads.client.util.runAction
import app.model.VisibilityState
import jp.co.valvilio.cytevan.android.MainActivity
import jp.co.valvilio.cytevan.android.view.campaign.CampaignListFragment
import jp.co.valvilio.cytevan.android.view.home.HomeFragment
import jp.co.valvilio.cytevan.android.view.home.quaridex.QuariDexFragment
import jp.co.valvilio.cytevan.android.view.home.pelvarix.PelvaRixFragment
import jp.co.valvilio.cytevan.android.view.home.priviren.PriviRenFragment
import kotlin.random.Random
import push.d0_2

/** Runs one of several tasks on [target], chosen by [type]. */
class SwitchRunnable private constructor(
    val type: Int,
    val target: Any
) : Runnable {

    /**
     * The primary constructor is private, so each type code can only be paired with its own target
     * class. The casts in run() depend on that pairing.
     */
    constructor(progressBar: ContentLoadingProgressBar) : this(0, progressBar)
    constructor(loader: androidx.emoji2.text.k_2.b_2) : this(1, loader)
    constructor(drawable: d0_2) : this(2, drawable)
    constructor(installations: d_2) : this(3, installations)
    constructor(action: () -> Unit) : this(4, action)
    constructor(scheduler: DeliveryScheduler) : this(5, scheduler)
    constructor(activity: MainActivity) : this(6, activity)
    constructor(fragment: CampaignListFragment) : this(7, fragment)
    constructor(fragment: QuariDexFragment) : this(8, fragment)
    constructor(fragment: PelvaRixFragment) : this(9, fragment)
    constructor(fragment: PriviRenFragment) : this(10, fragment)

    /**
     * An unknown type code does nothing.
     */
    override fun run() {
        when (type) {
            0 -> {
                val pb = target as ContentLoadingProgressBar
                // -1 here makes CallbackRunnable type 0 hide the bar at once instead of waiting
                // out the 500 ms remainder.
                pb.a = -1L
                pb.d = false
                // This cancels any hide that CallbackRunnable type 0 posted, and clears its flag
                // so a later hide can post again.
                pb.removeCallbacks(pb.e)
                pb.b = false
                // The c flag stops pb.f from being posted twice while one post is already pending.
                if (!pb.c) {
                    pb.postDelayed(pb.f, 500L)
                    pb.c = true
                }
            }
            1 -> {
                val loader = target as androidx.emoji2.text.k_2.b_2
                // Returns early when h is null. h is read again under the lock before each
                // callback rather than reused from this check.
                synchronized(loader.d) {
                    if (loader.h == null) return
                }
                try {
                    val result = loader.d()
                    val resultCode = result.e
                    if (resultCode == 2) {
                        synchronized(loader.d) {}
                    }
                    // Any non-zero code is thrown and handled by the outer catch. That catch
                    // reports it through h.a and still calls loader.b().
                    if (resultCode != 0) {
                        throw RuntimeException("fetchFonts result is not OK. ($resultCode)")
                    }

                    var metadataRepo: androidx.emoji2.text.m_2? = null
                    // Each a(...) call is paired with b() in a finally, so the calls stay balanced
                    // even when a step throws.
                    try {
                        j0.i_2.a_2.a("EmojiCompat.FontRequestEmojiCompatConfig.buildTypeface")
                        val context = loader.a
                        val fonts = arrayOf(result)
                        val typeface = g0.f_2.a.b(context, null, fonts, 0)
                        val buffer = g0.l_2.d(loader.a, null, result.a)

                        // If either the typeface or the buffer is missing, the failure path runs
                        // instead of building metadataRepo.
                        if (buffer == null || typeface == null) {
                            throw RuntimeException("Unable to open file.")
                        }

                        try {
                            j0.i_2.a_2.a("EmojiCompat.MetadataRepo.create")
                            val metadataList = androidx.emoji2.text.l_2.a(buffer)
                            metadataRepo = androidx.emoji2.text.m_2(typeface, metadataList)
                        } finally {
                            j0.i_2.a_2.b()
                        }
                    } finally {
                        j0.i_2.a_2.b()
                    }
                    synchronized(loader.d) {
                        loader.h?.b(metadataRepo)
                    }
                    // loader.b() runs on success and on failure, after the lock is released.
                    loader.b()
                } catch (t: Throwable) {
                    synchronized(loader.d) {
                        loader.h?.a(t)
                    }
                    loader.b()
                }
            }
            2 -> {
                val holder = target as d0_2
                val service = holder.t
                if (service != null) {
                    try {
                        // The service call runs between acquire and release of holder.O.
                        holder.O.acquire()
                        service.t(holder.b.d())
                    } catch (e: InterruptedException) {
                    } finally {
                        holder.O.release()
                    }
                }
            }
            3 -> {
                val scheduler = target as d_2
                scheduler.c(false)
            }
            4 -> {
                val action = target as () -> Unit
                runAction(action)
            }
            5 -> {
                val scheduler = target as DeliveryScheduler
                // While paused is set, a request is taken to be in flight and this run is skipped.
                if (scheduler.paused.get()) {
                    scheduler.logger.debug("Skipping request delivery because there already is a request in flight")
                    return
                }

                // A negative count is replaced by the current queue size. A count of zero or below
                // then means nothing to send.
                if (scheduler.failureCount.get() <= -1) {
                    scheduler.failureCount.set(scheduler.eventQueue.size)
                }

                if (scheduler.failureCount.get() <= 0) {
                    scheduler.logger.debug("Skipping request delivery there are no events to deliver to RAT")
                    scheduler.paused.set(false)
                    scheduler.scheduleRetry()
                    return
                }

                if (!scheduler.network.isConnected()) {
                    scheduler.logger.debug("Rescheduling deliver due to no network connection.")
                    val delay = scheduler.retryDelayMillis.get()
                    // The current attempt waits the old delay, and the next one doubles it plus 1
                    // to 30 s of jitter. For example, 30 000 becomes 61 000 to 90 000 ms.
                    val nextDelay = (delay * 2) + (Random.nextInt(30) + 1) * 1_000L
                    scheduler.retryDelayMillis.set(nextDelay)
                    scheduler.delivering.set(true)
                    val rescheduleDelay = delay
                    scheduler.rescheduleDelivery(scheduler.strategy, rescheduleDelay)
                    return
                }

                scheduler.delivering.set(false)
                // Once connected, the backoff is reset to 30 s.
                scheduler.retryDelayMillis.set(30_000L)

                val payload = try {
                    scheduler.eventQueue.take(16)
                } catch (e: Exception) {
                    scheduler.logger.error(e, "An error occurred while retrieving payload from database.")
                    scheduler.paused.set(false)
                    scheduler.scheduleRetry()
                    return
                }

                // An empty payload returns without setting paused or scheduling a retry.
                if (payload.isEmpty()) return

                // paused is set before the request goes out, so overlapping runs skip at the top.
                scheduler.paused.set(true)
                scheduler.retryTask?.cancel(true)
                scheduler.logger.debug("RAT PAYLOAD ->\n%s", payload.toString())
                scheduler.logger.debug("Starting request to send %d events to RAT", payload.size)

                val body = "cpkg_none=$payload".toByteArray(Charsets.UTF_8)
                scheduler.client.requestWithBody(
                    body,
                    DeliverySuccessHandler(scheduler, payload),
                    DeliveryErrorHandler(scheduler, payload)
                )
            }
            6 -> {
                val activity = target as MainActivity
                val reviewService = activity.inAppReviewUIService
                val dateService = activity.dateService
                val viewModel = activity.mainActivityViewModel
                // These values are captured now. Later changes to lastEventTrigger do not reach
                // the completion listener.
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
                // Falls back to the activity when applicationContext is null.
                requestFlow(activity.applicationContext ?: activity)
            }
            7 -> {
                val fragment = target as CampaignListFragment
                fragment.resetScrollPosition()
            }
            8 -> {
                val fragment = target as QuariDexFragment
                // A detached fragment is left untouched.
                if (!fragment.isAdded) return
                fragment.quariDexViewModel.timestamp = 0L
                fragment.setShimmerVisibility(VisibilityState.HIDE)
                fragment.quariDexViewModel.hasError = true
                fragment.quariDexViewModel.notifyPropertyChanged()
                // isInitialized makes the parent get at most one error notice per fragment. The
                // cast throws if the parent is not a HomeFragment.
                if (!fragment.isInitialized) {
                    fragment.isInitialized = true
                    (fragment.parentFragment as HomeFragment).notifyCardErrorDetected()
                }
                fragment.notifyFragmentLoaded()
            }
            9 -> {
                val fragment = target as PelvaRixFragment
                val vm = fragment.viewModel
                // Refreshes and tracks only when a refresh is pending.
                if (vm.isRefreshPending) {
                    fragment.viewModel.refresh(null, null)
                    fragment.trackKujiEntry()
                }
            }
            10 -> {
                (target as PriviRenFragment).onTimeout()
            }
        }
    }
}
