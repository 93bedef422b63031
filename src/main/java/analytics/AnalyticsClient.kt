/*
 * Builds an analytics client whose constructor shares process-wide singletons (an external-info
 * cache and a cookie provider keyed by endpoint), registers local broadcast receivers and activity
 * lifecycle callbacks, reads the endpoint from manifest meta-data and loads event filters named in
 * a classpath properties file. Events passed to track are either queued in pendingEvents or
 * processed on a coroutine, depending on the ready flag, and processPendingEvents replays and then
 * clears that queue. When the App Set id request completes, a task is handed to a single-thread
 * executor. Cookie changes go through a RatCookieStore that is handed out lazily.
 */
package analytics

import android.app.Application
import android.content.BroadcastReceiver
import android.content.Context
import android.content.IntentFilter
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import com.google.android.gms.appset.AppSet
import com.google.android.gms.appset.AppSetIdClient
import kotlinx.coroutines.Dispatchers
import config.ConfigRepository
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import java.io.IOException
import java.net.HttpCookie
import java.util.ArrayList
import java.util.Date
import java.util.HashSet
import java.util.Properties
import java.util.UUID
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors
import java.util.concurrent.atomic.AtomicBoolean
import kotlin.coroutines.CoroutineContext

/**
 * Analytics client that forwards tracked events to the registered trackers.
 */
class AnalyticsClient : Analytics {

    /**
     * Order matters here: the cache, executor, context and collections are assigned before the
     * receivers and callbacks that use them are registered, and ready becomes true only after
     * cookieFetcher is set.
     */
    constructor(ctx: Context, test: Boolean = false) : super() {
        // Only the first client creates the shared cache, from its own ctx, and later clients
        // reuse that instance.
        if (ExternalInfoCache.instance == null) {
            ExternalInfoCache.instance = ExternalInfoCache(ctx)
        }
        cache = ExternalInfoCache.instance!!
        executor = Executors.newSingleThreadExecutor()
        // Only the application context is kept, so the caller's Activity or Service is not held by
        // the client.
        context = ctx.applicationContext
        logger = AnalyticsLogger()
        trackers = ArrayList()
        lifecycleTracker = LaunchTracker(context)
        // Set to empty only so that the non-null property is initialised. A random UUID replaces
        // it further down, and endSession replaces it again.
        sessionId = ""
        createdAt = Date()
        enabled = true
        // This is only the initial capacity, and the list grows past ten events.
        pendingEvents = ArrayList(10)
        // While ready is false, track processes each event at once on a coroutine instead of
        // queueing it.
        ready = AtomicBoolean(false)
        optedOut = AtomicBoolean(false)
        // This is the context on which both track's coroutines and processEvent's withContext
        // blocks run.
        dispatcher = Dispatchers.IO

        // Tests get Dispatchers.Unconfined, so launched work starts on the calling thread until
        // its first suspension, and one event named "test" is queued ahead of any real event.
        if (test) {
            dispatcher = Dispatchers.Unconfined
            pendingEvents.add(TrackingEvent("test", null))
        }

        // The user and discover actions below reach AnalyticsIntentReceiver through the local
        // broadcast manager, but only when that library is on the classpath. The receiver shares
        // the cache.
        registerLocalReceiver(
            context,
            AnalyticsIntentReceiver(cache),
            IntentFilter().apply {
                addAction("com.valvilio.esd.sdk.events.user.login")
                addAction("com.valvilio.esd.sdk.events.user.easyid")
                addAction("com.valvilio.esd.sdk.events.user.logout")
                addAction("com.valvilio.esd.sdk.events.discover.visitpreview")
                addAction("com.valvilio.esd.sdk.events.discover.redirectpreview")
                addAction("com.valvilio.esd.sdk.events.discover.showmorepreview")
                addAction("com.valvilio.esd.sdk.events.discover.tappreview")
                addAction("com.valvilio.esd.sdk.events.discover.visitpage")
                addAction("com.valvilio.esd.sdk.events.discover.redirectpage")
                addAction("com.valvilio.esd.sdk.events.discover.tappage")
            }
        )

        (context.applicationContext as Application)
            .registerActivityLifecycleCallbacks(lifecycleTracker.lifecycleCallbacks)

        // A second local receiver handles the external-event action, and it is likewise skipped
        // when the local broadcast manager class is absent.
        registerLocalReceiver(
            context,
            EventReceiver(),
            IntentFilter("jp.co.valvilio.sdtd.analytics.ExternalEvent")
        )

        // This is a new random session id for each constructed client.
        sessionId = UUID.randomUUID().toString()

        val configRepository = ConfigRepository(context)
        // A missing meta-data key yields the empty default, and an empty value falls back to the
        // built-in endpoint.
        val endpoint = configRepository.metadata
            .getString("com.valvilio.tech.mobile.analytics.RATEndpoint", "")
        val finalEndpoint = if (endpoint.isEmpty()) {
            "https://events.analytics.example/"
        } else endpoint

        // The shared cookie provider is rebuilt only when none exists or it was made for another
        // endpoint. A second client with the same endpoint reuses it. One with another endpoint
        // replaces instance, while a client that already copied the old provider into
        // cookieFetcher keeps it.
        if (RpCookieProvider.instance == null ||
            RpCookieProvider.instance!!.url != finalEndpoint
        ) {
            RpCookieProvider.instance = RpCookieProvider(context, finalEndpoint)
        }
        cookieFetcher = RpCookieProvider.instance!!
        // From here on, track queues events in pendingEvents instead of processing them.
        ready.set(true)

        // appSetClient is declared null and is not reassigned in this class, so the Google Play
        // services client is the one used.
        val finalAppSetClient: AppSetIdClient = appSetClient ?: AppSet.getClient(context)
        // Once the App Set id is known (or could not be), the events queued meanwhile are processed.
        finalAppSetClient.appSetIdInfo.addOnCompleteListener { task ->
            if (task.isSuccessful) {
                // On failure, appSetId stays null, and setDebugMode passes it on to the cookie
                // store as is.
                appSetId = task.result.id
            } else {
                logger.errorWithThrowable(task.exception, "Retrieving Google App Set ID failed")
            }
            // The task is submitted on success and on failure alike, so it runs once the lookup
            // finishes either way.
            executor.submit(AnalyticsClientTask(this))
        }

        val classLoader = AnalyticsClient::class.java.classLoader!!
        // Names come from the comma-separated "factories" property of analytics.properties. A
        // missing file or an empty property gives no names. For example, "a.F1,b.F2" yields two
        // names, while a space after a comma stays part of the next name, so that class will not
        // load.
        val factoryNames = try {
            val strokeStream = classLoader.getResourceAsStream("analytics.properties")
            val properties = Properties()
            // A missing resource leaves the properties empty instead of failing.
            if (strokeStream != null) {
                properties.load(strokeStream)
                strokeStream.close()
            }
            val names = properties.getProperty("factories", "")
            if (names.isNullOrEmpty()) {
                emptyList<String>()
            } else {
                names.split(",")
            }
        } catch (e: IOException) {
            // Only an IOException is caught here, and the client then continues without any
            // factories.
            AnalyticsLogger().debugWithThrowable(e, "Failed to load factory names")
            emptyList<String>()
        }

        // Factories use default object equality, so a name listed twice gives two distinct
        // instances in the set.
        val factories = HashSet<EventFilterFactory>()
        for (factoryName in factoryNames) {
            // Each class is instantiated through its no-argument constructor. A class that is
            // missing, is not an EventFilterFactory, is inaccessible or cannot be instantiated
            // yields null and is skipped without logging.
            val factoryClass = try {
                classLoader
                    .loadClass(factoryName)
                    .newInstance() as? EventFilterFactory
            } catch (e: ClassNotFoundException) {
                null
            } catch (e: ClassCastException) {
                null
            } catch (e: IllegalAccessException) {
                null
            } catch (e: InstantiationException) {
                null
            }
            if (factoryClass != null) {
                factories.add(factoryClass)
            }
        }

        // HashSet iteration order is not defined, so the order of trackers, and therefore the
        // order in which dispatchTrackers offers events, does not follow the properties file.
        for (factory in factories) {
            val newInstance: EventFilter = factory.createFilter(context)
            for (oldInstance in trackers) {
                // Two factories that produce filters of the same class make the constructor throw,
                // and the client is then not built. A factory name listed twice causes this.
                if (newInstance.javaClass == oldInstance.javaClass) {
                    throw IllegalArgumentException("Tracker is already added.")
                }
            }
            trackers.add(newInstance)
        }
    }

    /**
     * Registers the receiver with the local broadcast manager when that class can be loaded.
     */
    private fun registerLocalReceiver(context: Context, receiver: BroadcastReceiver, filter: IntentFilter) {
        // Class.forName checks at runtime whether the library is present. When it is absent, the
        // receiver is not registered and no error is raised.
        val available = try {
            Class.forName("androidx.localbroadcastmanager.content.LocalBroadcastManager")
            true
        } catch (e: ClassNotFoundException) {
            false
        }
        if (available) {
            LocalBroadcastManager.getInstance(context).registerReceiver(receiver, filter)
        }
    }

    override fun start() {
        // This expires ra_uid for whatever domain the store's KeyProvider returns, which is the
        // fixed analytics domain unless domainSource was replaced.
        cookieStore.clearRaUidCookie(cookieStore.domainSource.key())
    }

    override fun setTrackingEnabled(enabled: Boolean) {
        this.enabled = enabled
    }

    override fun setLogging(trackingEnabled: Boolean) {
        // This has the same effect as enableAutoScreenTracking, since both write
        // LaunchTracker.trackingEnabled.
        lifecycleTracker.trackingEnabled = trackingEnabled
    }

    override fun setDebugMode(debug: Boolean) {
        // The private optedOut flag is written here, not by setOptedOut. A cookie is set only when
        // the flag is true and ready is false. Because the constructor leaves ready true, true
        // changes no cookie, and false expires ra_uid.
        this.optedOut.set(debug)
        if (this.optedOut.get() && !this.ready.get()) {
            // The shared DeviceIdentifier's id is used when that singleton exists. An empty id
            // becomes null, and a null second argument makes setRatCookie return without writing.
            val deviceId = if (DeviceIdentifier.instance != null) {
                DeviceIdentifier.instance!!.deviceId
            } else {
                null
            }
            cookieStore.setRatCookie(null, deviceId?.takeIf { it.isNotEmpty() }, appSetId)
        } else if (!this.optedOut.get()) {
            cookieStore.clearRaUidCookie(cookieStore.domainSource.key())
        }
    }

    /**
     * Fetches the RP cookie, passing it to [callback] on success or the error to [onFailure].
     */
    override fun fetchRpCookie(
        callback: ((HttpCookie?) -> Unit),
        onFailure: ((Exception) -> Unit)
    ) {
        // Delegates to the provider chosen in the constructor, which decides when and on which
        // thread the callbacks run.
        cookieFetcher.loadCookies(callback, onFailure)
    }

    override fun setAutoTrackingEnabled(enabled: Boolean) {
        // No-op
    }

    /** Whether events carry the device's last known location (meta-data EnableLocation). */
    internal var locationTrackingEnabled = true

    fun enableLocationTracking(enabled: Boolean) {
        locationTrackingEnabled = enabled
    }

    /** Visits (page views) are tracked as activities resume (meta-data EnablePageViewTracking). */
    fun enableAutoScreenTracking(enabled: Boolean) {
        lifecycleTracker.trackingEnabled = enabled
    }

    /** The web-tracking options of the manifest's meta-data, kept for web views that track. */
    var ratCookiesGlobally = true
        /**
         * The three web-tracking options are writable only through the setters below.
         */
        private set
    var webViewTracking = false
        private set
    var autoUserAgentDetect = true
        private set

    fun setRatCookiesGlobally(enabled: Boolean) {
        ratCookiesGlobally = enabled
    }

    fun enableWebView(enabled: Boolean) {
        webViewTracking = enabled
    }

    fun enableAutoUserAgentDetect(enabled: Boolean) {
        autoUserAgentDetect = enabled
    }

    /**
     * Reset the `sessionID` for a new session.
     */
    override fun endSession() {
        // Each call gives a new random id, while createdAt keeps the construction time.
        sessionId = UUID.randomUUID().toString()
    }

    override fun track(event: TrackingEvent) {
        // A _rem_visit event with a ref_model parameter is filtered under the name _rem_applink
        // instead of its own name. For example, with IGNORED_EVENTS = [_rem_visit], a plain
        // _rem_visit is dropped, but a _rem_visit with ref_model is still tracked.
        val remVisit = event.name == "_rem_visit" &&
            event.params.containsKey("ref_model")
        if (remVisit && IGNORED_EVENTS.contains("_rem_applink")) {
            return
        }
        if (!remVisit && IGNORED_EVENTS.contains(event.name)) {
            return
        }

        // While ready is true, events only join pendingEvents and wait for processPendingEvents.
        // Otherwise each event gets its own coroutine on dispatcher.
        if (this.ready.get()) {
            pendingEvents.add(event)
        } else {
            CoroutineScope(dispatcher).launch {
                processEvent(event)
            }
        }
    }

    /**
     * This setting is independent of the private optedOut flag that setDebugMode writes.
     */
    override fun setOptedOut(optedOut: Boolean) {
        // An opted-out user's tracking cookies (rp, rat_v) go to the endpoint's host only.
        this.cookieFetcher.store.allowAllHosts = !optedOut
    }

    fun processPendingEvents() {
        // Each queued event is replayed through track, so IGNORED_EVENTS is applied again. An
        // exception during the loop is logged with the queue size, and the list is cleared either
        // way, so events are not retried.
        logger.debug("Processing %d Pending Events 🎉!", pendingEvents.size)
        try {
            for (overdueEvent in pendingEvents) {
                track(overdueEvent)
            }
        } catch (e: Exception) {
            logger.warnWithThrowable(
                e,
                "💥 %d pending events were dropped from processing. This should not happen, please report it to the analytics SDK team https://wiki.analytics.example/sdk-support",
                pendingEvents.size
            )
        }
        pendingEvents.clear()
    }

    /**
     * IGNORED_EVENTS is shared by every client and can be changed at any time, and track reads it
     * on each call.
     */
    companion object {

        /* Ignored events names like _rem_visit for not sending them to RAT */
        val IGNORED_EVENTS: MutableList<String> = ArrayList()
        /* Singleton instance, if exists */
        internal var instance: AnalyticsClient? = null
    }

    internal var deviceId: String? = null
    internal var appSetId: String? = null
    internal val cache: ExternalInfoCache
    internal val executor: ExecutorService
    private val appSetClient: AppSetIdClient? = null
    internal var context: Context
    internal val logger: AnalyticsLogger
    internal val trackers: ArrayList<EventFilter>
    internal val lifecycleTracker: LaunchTracker

    /**
     * Built on first access. Since the instance passed is null, a LocationProvider is created from
     * this client's context.
     */
    internal val provider by lazy(LazyTrackerFactory(null, this))

    /**
     * RatCookieStore() is constructed with the client, and so is its CookieManager lookup; lazy only
     * defers handing it out.
     */
    private val cookieStore by lazy(LazyCookieStoreFactory(RatCookieStore()))

    internal var sessionId: String
    internal val createdAt: Date
    private var enabled: Boolean
    private val pendingEvents: ArrayList<TrackingEvent>
    internal val ready: AtomicBoolean
    private val optedOut: AtomicBoolean
    /**
     * Assigned in the constructor from the shared RpCookieProvider, and used by fetchRpCookie and
     * setOptedOut.
     */
    private var cookieFetcher: CookieSource
    internal var dispatcher: CoroutineContext
}
