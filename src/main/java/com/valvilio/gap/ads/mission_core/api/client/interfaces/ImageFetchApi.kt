package com.valvilio.gap.ads.mission_core.api.client.interfaces

import android.graphics.Bitmap

/** Downloads an image; exactly one of the callbacks runs. */
interface ImageFetchApi {
    fun downloadImage(url: String, failure: () -> Unit, success: (Bitmap?) -> Unit)
}
