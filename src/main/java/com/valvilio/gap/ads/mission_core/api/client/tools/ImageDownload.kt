/*
 * Loads images by URL into Drawables through an ImageFetchApi client, either with callbacks or as
 * a suspend call. provideClient returns a test client when one was set, otherwise a lazily created
 * ImageFetcher. getDrawableMainSafe moves the download onto a replaceable dispatcher, IO by
 * default, and getDrawableInCoroutines turns the callback API into one coroutine result.
 * runOnUIThread runs work on the main thread, posting it there when called from elsewhere.
 */
package com.valvilio.gap.ads.mission_core.api.client.tools

import android.content.res.Resources
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Drawable
import android.os.Handler
import android.os.Looper
import com.valvilio.gap.ads.mission_core.api.client.ImageFetcher
import com.valvilio.gap.ads.mission_core.api.client.interfaces.ImageFetchApi
import com.valvilio.gap.ads.mission_core.logger.RewardDebugLog
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine

object ImageDownload {
    private var testClient: ImageFetchApi? = null
    /**
     * This is built on first use, and never if a test client is always set first.
     */
    private val client: ImageFetchApi by lazy { ImageFetcher() }
    /**
     * This is read on each getDrawableMainSafe call, so a dispatcher set later applies to
     * subsequent calls.
     */
    private var defaultDispatcher: CoroutineDispatcher = Dispatchers.IO

    fun setTestClient(testClient: ImageFetchApi?) {
        this.testClient = testClient
    }

    /**
     * If downloadImage throws synchronously, the exception is only logged and onError is not
     * called.
     */
    fun getDrawable(resources: Resources, url: String, onSuccess: (Drawable) -> Unit, onError: (() -> Unit)? = null) {
        try {
            provideClient().downloadImage(url, { onError?.invoke() }) {
                onSuccess(BitmapDrawable(resources, it))
            }
        } catch (e: Exception) {
            RewardDebugLog.e("RewardSDK", "Failed to get Image", e)
        }
    }

    suspend fun getDrawableMainSafe(resources: Resources, url: String): Drawable? =
        withContext(defaultDispatcher) { getDrawableInCoroutines(resources, url) }

    // Resumes with null when the download fails.
    internal suspend fun getDrawableInCoroutines(resources: Resources, url: String): Drawable? =
        suspendCoroutine { continuation ->
            try {
                // suspendCoroutine accepts a single resume, so the client must invoke exactly one
                // of its two callbacks.
                provideClient().downloadImage(url, { continuation.resume(null) }) {
                    continuation.resume(BitmapDrawable(resources, it))
                }
            } catch (e: Exception) {
                RewardDebugLog.e("RewardSDK", "Failed to get Image", e)
                // Resuming with null here keeps the caller from suspending forever when the client
                // throws.
                continuation.resume(null)
            }
        }

    // A client set for tests takes precedence over the default one.
    private fun provideClient(): ImageFetchApi = testClient ?: client

    fun isUIThread(): Boolean {
        // Compares the main looper's thread with the current thread by identity.
        return Looper.getMainLooper().thread == Thread.currentThread()
    }

    fun setCoroutineDispatcher(dispatcher: CoroutineDispatcher) {
        defaultDispatcher = dispatcher
    }

    /**
     * This is an extension on Any, so it can be called from any receiver, and the receiver itself
     * is unused.
     */
    fun Any.runOnUIThread(run: () -> Unit) {
        if (!isUIThread()) {
            // Off the main thread, run executes later, after this call returns. On the main thread
            // it runs immediately.
            Handler(Looper.getMainLooper()).post { run() }
        } else {
            run()
        }
    }
}
