/*
 * Serves drawables for urls, answering from the cache when it can and otherwise queuing a download
 * job. Jobs run one at a time: currentJob holds the running job under this object's lock. Each
 * job's finish step clears it and pulls the next job from the queue. Cache keys come from decoding
 * and then re-encoding the url, so encoded and plain forms of one address share an entry.
 */
package com.valvilio.gap.ads.mission_ui.ui.utils

import android.content.Context
import android.content.res.Resources
import android.graphics.drawable.Drawable
import com.valvilio.gap.ads.mission_core.logger.RewardDebugLog
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.MainCoroutineDispatcher
import kotlinx.coroutines.launch
import java.net.URLDecoder
import java.net.URLEncoder
import java.util.concurrent.LinkedBlockingQueue

internal object ImageRepo {

    internal const val TAG = "ImageRepo"

    data class ImageDownloadJob(
        val resources: Resources,
        val url: String,
        val onSuccess: (Drawable) -> Unit,
        val onFailed: (() -> Unit)? = null
    )

    internal val imageCache = ImageCache()
    private val jobQueue = LinkedBlockingQueue<ImageDownloadJob>()

    /**
     * Non-null while a job runs; every write to it happens inside synchronized(this).
     */
    @Volatile private var currentJob: ImageDownloadJob? = null

    // Downloads are launched on this dispatcher
    internal var mainDispatcher: MainCoroutineDispatcher = Dispatchers.Main

    // Downloaded images are written into the cache on this dispatcher
    internal var ioDispatcher: CoroutineDispatcher = Dispatchers.IO

    /**
     * On a cache hit, onSuccess runs synchronously on the calling thread, and a lookup exception
     * is only logged before falling through to queuing. Jobs built here have no onFailed, so a
     * failed download calls nothing back.
     */
    fun loadImage(context: Context, url: String, onSuccess: (Drawable) -> Unit) {
        var doneFromCache = false
        try {
            val urlDecode = URLDecoder.decode(url, "UTF-8")
            if (urlDecode != null) {
                val imageKey = URLEncoder.encode(urlDecode, "UTF-8")

                imageCache.getImage(context.resources, imageKey)?.let {
                    doneFromCache = true
                    RewardDebugLog.d(TAG, "return from cache")
                    onSuccess(it)
                }
            }
        } catch (e: Exception) {
            RewardDebugLog.w(TAG, "Exception when getting cache drawable", e)
        }

        if (doneFromCache) {
            return
        }

        ImageDownloadJob(context.resources, url, onSuccess).also {
            RewardDebugLog.d(TAG, "Add Job to Queue")
            jobQueue.add(it)
            processNextJob()
        }
    }

    private fun processNextJob() {
        RewardDebugLog.d(TAG, "Going to perform next job")
        // Cheap early exit; the check repeats inside the next lock because another caller may
        // claim the slot between the two blocks.
        if (synchronized(this) {
            currentJob != null
        }) {
            RewardDebugLog.d(TAG, "But there is a running job, wait first")
            return
        }

        val job = synchronized(this) {
            if (currentJob != null) {
                RewardDebugLog.d(TAG, "But there is a running job, wait first")
                return
            }
            // The emptiness check keeps take from blocking, and because both share the lock, no
            // other caller drains the queue in between.
            currentJob = if (jobQueue.isNotEmpty()) {
                RewardDebugLog.d(TAG, "Give the next job")
                jobQueue.take()
            } else {
                RewardDebugLog.d(TAG, "No more job already")
                null
            }
            currentJob
        } ?: return

        // Clears the slot before recursing so the recursive call can claim the next job.
        val finishThisJob: () -> Unit = {
            synchronized(this) {
                currentJob = null
            }
            // start next job
            processNextJob()
        }

        RewardDebugLog.d(TAG, "get Image [${job.url}]")

        try {
            val urlDecode = URLDecoder.decode(job.url, "UTF-8")
            if (urlDecode == null) {
                job.onFailed?.invoke()
                finishThisJob()
                return
            }
            val imageKey = URLEncoder.encode(urlDecode, "UTF-8")

            // Checked again because an earlier job for the same url may have cached the image
            // while this one waited.
            val drawable: Drawable? = imageCache.getImage(job.resources, imageKey)

            if (drawable == null) {
                RewardDebugLog.d(TAG, "call API")
                // The slot stays taken until downloadImage calls finishThisJob.
                CoroutineScope(mainDispatcher).launch {
                    downloadImage(job, urlDecode, onFinished = finishThisJob)
                }
            } else {
                RewardDebugLog.d(TAG, "return from cache")
                job.onSuccess(drawable)
                finishThisJob()
            }
        } catch (e: Exception) {
            // Failures still release the slot so later jobs are not stuck behind this one.
            RewardDebugLog.w(TAG, "Exception when downloading image", e)

            job.onFailed?.invoke()
            finishThisJob()
        }

    }
}
