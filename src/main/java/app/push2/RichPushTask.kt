package app.push2

import android.graphics.Bitmap
import android.net.Uri
import com.valvilio.tech.mobile.push.RichPushNotification
import com.squareup.picasso.Picasso
import java.util.concurrent.Callable
import java.util.concurrent.TimeUnit

/**
 * The private constructor ties type 0 to a registrar target and type 1 to a notification, so the
 * casts in call() match.
 */
class RichPushTask private constructor(
    val type: Int,
    val target: Any,
    val arg: String?,
) : Callable<Any?> {

    constructor(target: RichPushNotification, arg: String?): this(1, target, arg)
    constructor(target: PnpDeviceRegistrar, arg: String?): this(0, target, arg)

    override fun call(): Any? {
        var bitmap: Bitmap? = null
        // Type 0 unregisters the token, any other type downloads the rich push image.
        when (type) {
            0 -> {
                val registrar = target as PnpDeviceRegistrar
                // Unregistering needs a token. A null arg throws here.
                val token = arg!!
                // The cached record is deleted before unregistering, so it is gone even if
                // unregisterToken throws.
                RegistrationCache.instance.deleteRegistrationRecord(registrar.context2)
                registrar.unregisterToken(token)
            }
            else -> {
                val richPush = target as RichPushNotification
                val imageUrl = arg
                val clientBuilder = lh.d0_2.a_2()
                clientBuilder.a(10L, TimeUnit.SECONDS)
                clientBuilder.x = mh.b_2.b("timeout", 10L, TimeUnit.SECONDS)
                clientBuilder.w = mh.b_2.b("timeout", 30L, TimeUnit.SECONDS)
                val okHttpClient: lh.d0_2 = lh.d0_2(clientBuilder)
                val was = richPush.context2
                // A notification without a context fails with IllegalArgumentException before any
                // download setup.
                requireNotNull(was) { "Context must not be null." }
                val context = was.applicationContext
                val downloader = p9.h_2(okHttpClient)
                val cache = p9.f_2(context)
                val stats = p9.i_2()
                val defaultPicassoExecutorService = Picasso.d_2.a
                val transformer = p9.j_2(cache)
                var builder: Picasso = Picasso(context, com.squareup.picasso.f_2(
                    context,
                    stats,
                    Picasso.l,
                    downloader,
                    cache,
                    transformer
                ), cache, null, defaultPicassoExecutorService, null, transformer, null, false, false)
                fun load(path: String?): com.squareup.picasso.n_2 {
                    if (path == null) {
                        // A null URL builds a request with no source, so the check below skips
                        // loading and the result is null.
                        return com.squareup.picasso.n_2(builder, null, 0)
                    }
                    // A blank URL is rejected with IllegalArgumentException instead of being
                    // parsed.
                    require(path.trim { it <= ' ' }.isNotEmpty()) { "Path must not be empty." }
                    return com.squareup.picasso.n_2(builder, Uri.parse(path), 0)
                }

                var picasso: com.squareup.picasso.n_2 = load(imageUrl)
                val startTime = System.nanoTime()
                if (p9.n_2.e()) {
                    throw IllegalStateException("Method call should not happen from the main thread.")
                }
                val data = picasso.b
                // Only load when the request has an image source.
                if (data.a != null || data.b != 0) {
                    val request: com.squareup.picasso.m_2 = picasso.a(startTime)
                    val requestKey: String? = p9.n_2.a(request, StringBuilder())
                    val action = com.squareup.picasso.h_2(picasso.a, request, 0, 0, null, requestKey)
                    val imageLoader = com.squareup.picasso.c_2.e(picasso.a, picasso.a.d, picasso.a.e, picasso.a.f, action)
                    bitmap = imageLoader.f()
                }
            }
        }
        // Always null for type 0; for images, null when nothing was loaded.
        return bitmap
    }
}
