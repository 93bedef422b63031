/*
 * One class serves several unrelated roles, chosen by the constructor used. Each constructor
 * records a numeric kind and fills first and second with what that role needs. Every role method
 * casts first and second to the types its constructor stored, so calling a method on a holder
 * built for another role fails with a ClassCastException. The roles are an HTTP response handler
 * that routes by status code, a cached settings lookup, a JSON body converter, a session-timeout
 * finisher, a task completion hook, a transport context provider, and, for kind 1, a value pair
 * with equality.
 */
package app.bridge

import android.content.Context
import cache.Key
import com.google.android.gms.tasks.OnCompleteListener
import com.google.gson.JsonIOException
import com.google.gson.stream.JsonToken
import common.Pair
import core.HttpResponseListener
import core.PendingRequest
import gservices.CacheSource
import gservices.SettingsCache
import gservices.SettingsObserver
import http.ResponseBody
import inject.Provider
import java.util.HashMap
import json.Gson
import json.TypeAdapter
import listeners.ListenerRegistry
import measurement.MeasurementFlags
import measurement.SessionMonitor
import measurement.SessionTimeoutTask
import retrofit2.Converter
import tasks.Task
import tasks.TaskCompletion
import transport.TransportConfig
import transport.TransportContext

open class MultiRoleHolder : HttpResponseListener, CacheSource, OnCompleteListener<Any?>, Provider<Any>,
    Converter<Any, Any> {

    /**
     * Kind 4, used by loadValue: the content resolver is reached through first's a field, and
     * second is the settings key.
     */
    constructor(first: com.google.android.gms.internal.measurement.g_2, second: String) {
        kind = 4
        this.first = first
        this.second = second
    }

    /**
     * Kind 5, used by finishTask: first stays null unless assigned later, and while it is null no
     * timeout callback is removed.
     */
    constructor(monitor: SessionMonitor) {
        kind = 5
        second = monitor
    }

    /**
     * Kind 0, used by onResponse and onError.
     */
    constructor(request: FetchRequest, pending: PendingRequest) {
        kind = 0
        first = request
        second = pending
    }

    /**
     * Kind 6, used by onComplete to drop the completion from the registry's pending collection.
     */
    constructor(first: ListenerRegistry, second: TaskCompletion) {
        kind = 6
        this.first = first
        this.second = second
    }

    // Kind 2 holds the two maps picked by selectMap
    constructor(type: Int) {
        // Any other type leaves first and second null. Type 1 enables the pair behaviour of
        // equals, hashCode and toString, with first and second assigned afterwards.
        this.kind = type
        if (type == 2) {
            this.first = HashMap<Any, Any>()
            this.second = HashMap<Any, Any>()
        }
    }

    /**
     * Kind 3, used by get: first must provide a Context and second a TransportConfig.
     */
    constructor(first: Provider<*>, second: Provider<*>) {
        kind = 3
        this.first = first
        this.second = second
    }

    /**
     * Kind 7, used by convert: the Gson instance plus the type adapter that reads the body.
     */
    constructor(first: Gson, second: TypeAdapter<*>) {
        kind = 7
        this.first = first
        this.second = second
    }

    var first: Any? = null
    var second: Any? = null

    /**
     * Set once by a constructor; only equals, hashCode and toString test it, and all of them test
     * for kind 1.
     */
    val kind: Int

    // Method to select the map based on a boolean flag
    fun selectMap(flag: Boolean): Map<Key, com.bumptech.glide.load.engine.h_2<*>> {
        // True picks second and false picks first; on a kind 2 holder these are the two maps made
        // by the constructor.
        return if (flag) {
            second as Map<Key, com.bumptech.glide.load.engine.h_2<*>>
        } else {
            first as Map<Key, com.bumptech.glide.load.engine.h_2<*>>
        }
    }

    /**
     * Forwards the failure unchanged to the callback of the request held in second.
     */
    override fun onError(ex: Throwable) {
        val callback2 = (second as AuthRequest).callback
        callback2.onError(ex)
    }

    override fun onResponse(i: Int, response: String?) {
        val request = first as FetchRequest
        val pending = second as PendingRequest
        // Only 200 and 201 count as success. Any other code, for example 404, sends the body
        // through ErrorTask so its message reaches the pending request's callback as an error.
        if (i != 200 && i != 201) {
            ErrorTask().execute(response, ResultForwardingCallback(pending, request, i))
        } else {
            // On success the body goes to the request's fetcher, and its results are routed to a
            // CallbackAdapter wrapping the pending request.
            request.fetcher.execute(response, CallbackAdapter(pending))
        }
    }

    override fun loadValue(): Any? {
        val holder = first as com.google.android.gms.internal.measurement.g_2
        val key = second as String

        val resolver = holder.a.contentResolver

        var version: Any? = null
        var value: String? = null
        // Under the class lock, the first call creates the string cache and registers an observer
        // on the settings URI. After that, a pending invalidation clears every typed cache
        // instead. Both paths make a new version token, and version captures the current token so
        // it can be passed along with the result that gets stored.
        synchronized(SettingsCache::class.java) {
            if (SettingsCache.stringCache == null) {
                SettingsCache.invalidateCache.set(false)
                SettingsCache.stringCache = HashMap()
                SettingsCache.versionToken = Any()
                resolver.registerContentObserver(SettingsCache.CONTENT_URI, true, SettingsObserver())
            } else if (SettingsCache.invalidateCache.getAndSet(false)) {
                SettingsCache.stringCache.clear()
                SettingsCache.booleanCache.clear()
                SettingsCache.intCache.clear()
                SettingsCache.longCache.clear()
                SettingsCache.floatCache.clear()
                SettingsCache.versionToken = Any()
            }
            version = SettingsCache.versionToken
            // A cached key returns at once, even when its cached value is null, so the query below
            // is skipped.
            if (SettingsCache.stringCache.containsKey(key)) {
                val cached = SettingsCache.stringCache[key]
                if (cached != null) {
                    value = cached
                }
                return value
            }
            SettingsCache.preloadedPrefixes.size
        }
        // On a cache miss the resolver is queried outside the lock, with the key as the only
        // selection argument.
        val cursor = resolver.query(SettingsCache.CONTENT_URI, null, null, arrayOf(key), null)
        if (cursor != null) {
            try {
                if (!cursor.moveToFirst()) {
                    // No row means no value, so null is stored for the key under the captured
                    // version.
                    SettingsCache.putStringCache(version, key, null)
                } else {
                    // The value comes from column index 1 of the first row.
                    var string = cursor.getString(1)
                    if (string != null && string.equals(null)) {
                        string = null
                    }
                    SettingsCache.putStringCache(version, key, string)
                    if (string != null) {
                        value = string
                    }
                }
            } finally {
                // The cursor is closed even if reading or caching throws.
                cursor.close()
            }
        }
        return value
    }

    override fun convert(value: Any): Any? {
        val responseBody = value as ResponseBody
        val gson = first as Gson
        // The body's reader is built once from its source and charset, stored on the body, and
        // reused afterwards.
        val reader = if (responseBody.reader != null) responseBody.reader else {
            responseBody.reader = ResponseBody.BomAwareReader(
                responseBody.source(),
                responseBody.charset()
            )
            responseBody.reader
        }
        val jsonReader = gson.newJsonReader(reader)
        try {
            val result = (second as TypeAdapter<*>).read(jsonReader)
            // After the adapter reads one value, any token left over means extra content, which is
            // rejected rather than ignored.
            if (jsonReader.peek() != JsonToken.END_DOCUMENT) {
                throw JsonIOException("JSON document was not fully consumed.")
            }
            return result
        } finally {
            // The body is closed whether reading succeeds or throws.
            responseBody.close()
        }
    }

    fun finishTask() {
        val monitor = second as SessionMonitor
        // Must run on the worker thread; this is checked before any state changes.
        monitor.checkOnWorkerThread()

        val timeoutTask = first as SessionTimeoutTask?
        if (timeoutTask != null) {
            monitor.handler.removeCallbacks(timeoutTask)
        }
        if (monitor.service.config.isEnabled(null, MeasurementFlags.FINISH_FLAG)) {
            monitor.service.getStore().sessionFlag.set(false)
        }
    }

    override fun onComplete(task: Task<Any?>) {
        val registry = first as ListenerRegistry
        val completion = second as TaskCompletion

        // The removal is done while holding the registry's lock.
        synchronized(registry.lock) {
            registry.pending.remove(completion)
        }
    }

    override fun get(): Any {
        val contextProvider = first as Provider<*>
        val configProvider = second as Provider<*>

        // Each call asks both providers again and builds a new TransportContext.
        val context = contextProvider.get() as Context
        val config = configProvider.get()

        return TransportContext(context, config as TransportConfig)
    }

    // Function to override the equals() method
    override fun equals(other: Any?): Boolean {
        // A kind 1 holder equals a Pair with equal first and second; every other kind uses
        // identity equality.
        if (this.kind == 1 ) {
            return if (other is Pair<*, *>) {
                ((other.first == this.first) && (other.second == this.second))
            } else {
                false
            }
        }

        return super.equals(other)
    }

    // Function to override the hashCode() method
    override fun hashCode(): Int {
        if (this.kind == 1 ) {
            // XOR of both hashes, counting null as 0. For example, hashes 3 and 5 give 6.
            return (this.first?.hashCode() ?: 0) xor (this.second?.hashCode() ?: 0)
        }
        return super.hashCode()
    }

    // Function to create a string representation of the MultiRoleHolder instance
    override fun toString(): String {
        // Kind 1 prints as Pair{first second}, for example Pair{a b}.
        return if (this.kind == 1) {
            val sb = StringBuilder()
            sb.append("Pair{")
            sb.append(first)
            sb.append(" ")
            sb.append(second)
            sb.append("}")
            sb.toString()
        } else super.toString()
    }
}
