/*
 * Fetches the image for one queued job and reports the result through the job's callbacks. On
 * success the bitmap is cached on ioDispatcher before onSuccess runs. onFinished runs after either
 * outcome, which lets the queue start its next job.
 */
package com.valvilio.gap.ads.mission_ui.ui.utils

import android.graphics.drawable.Drawable
import com.valvilio.gap.ads.mission_core.api.client.tools.ImageDownload
import com.valvilio.gap.ads.mission_core.logger.RewardDebugLog
import kotlinx.coroutines.withContext

internal suspend fun downloadImage(
    job: ImageRepo.ImageDownloadJob,
    url: String,
    onFinished: () -> Unit
) {

    val drawable: Drawable? = ImageDownload.getDrawableMainSafe(job.resources, url)

    if (drawable == null) {
        job.onFailed?.invoke()
    } else {
        RewardDebugLog.d(ImageRepo.TAG, "Set ImageCache")
        withContext(ImageRepo.ioDispatcher) {
            cacheDrawable(url, drawable)
        }
        job.onSuccess(drawable)
    }

    onFinished()
}
