package app.push2

import android.graphics.Bitmap
import com.squareup.picasso.OkHttp3Downloader
import com.squareup.picasso.Picasso
import com.valvilio.tech.mobile.push.RichPushNotification
import okhttp3.OkHttpClient
import java.util.concurrent.Callable
import java.util.concurrent.TimeUnit

/**
 * Downloads a rich push image for a notification, with a 10 s connect and read timeout and a 30 s
 * write timeout.
 */
class RichPushTask(
    val target: RichPushNotification,
    val arg: String?,
) : Callable<Bitmap?> {

    override fun call(): Bitmap? {
        val imageUrl = arg
        val okHttpClient = OkHttpClient.Builder()
            .connectTimeout(10L, TimeUnit.SECONDS)
            .readTimeout(10L, TimeUnit.SECONDS)
            .writeTimeout(30L, TimeUnit.SECONDS)
            .build()
        val context = target.context.applicationContext
        val picasso = Picasso.Builder(context).downloader(OkHttp3Downloader(okHttpClient)).build()
        try {
            // A null URL has no source: nothing is loaded and the result is null. A blank URL is
            // rejected with IllegalArgumentException instead of being parsed.
            if (imageUrl == null) return null
            require(imageUrl.trim { it <= ' ' }.isNotEmpty()) { "Path must not be empty." }
            return picasso.load(imageUrl).get()
        } finally {
            picasso.shutdown()
        }
    }
}
