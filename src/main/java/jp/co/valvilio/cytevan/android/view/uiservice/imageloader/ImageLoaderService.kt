/*
 * Loads images into views, or only into Glide's cache, for fragments and contexts. The URL suffix
 * picks one of three paths: an APNG path, a Glide GIF path and a plain Glide path. On the APNG
 * path, ImageUrlHelper opens the data and the decode runs on ioDispatcher inside the fragment's
 * lifecycleScope, optionally scaled down through decodeImage; the drawable is then put on the view
 * and restarted each time it ends. Decode and URL exceptions are logged through the application
 * component's logService by type, and the caller sees a null drawable or onLoadFailed.
 */
package jp.co.valvilio.cytevan.android.view.uiservice.imageloader

import android.content.Context
import android.graphics.BitmapFactory
import android.graphics.drawable.Drawable
import android.widget.ImageView
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import com.linecorp.apng.ApngDrawable
import com.bumptech.glide.Glide
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.load.resource.gif.GifDrawable
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.Target
import com.linecorp.apng.decoder.ApngException
import app.imageloading.FileReadyListener
import jp.co.valvilio.cytevan.android.common.application.CyteVanApplication
import androidx.vectordrawable.graphics.drawable.Animatable2Compat
import app.util.ImageUrlHelper
import app.logging.LogErrorType
import java.io.File
import java.io.InputStream
import jp.co.valvilio.cytevan.android.common.Constant
import java.net.MalformedURLException
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.launch

class ImageLoaderService {

    /**
     * Dispatcher for the blocking stream reads and the APNG decode in loadApngDrawable, keeping
     * them off the fragment's main-thread scope.
     */
    val ioDispatcher: CoroutineDispatcher = Dispatchers.IO

    /**
     * デコード処理
     */
    fun decodeImage(
        dataStream: InputStream?,
        originalStream: InputStream?,
        resize: Int
    ): ApngDrawable? =
        if (dataStream != null && originalStream != null) {
            // This read uses up dataStream only to learn the pixel size, which is why the APNG
            // itself is decoded from the second stream.
            val originalImageBitmap = BitmapFactory.decodeStream(dataStream)
            // Bitmapとしてデコードできなかった場合は、普通にデコード
            if (originalImageBitmap == null) {
                // A null bitmap means no size is known, so the APNG is decoded at full size.
                ApngDrawable.decode(originalStream)
            } else {
                // Bitmapがnullでなければ、指定幅に合わせた高さを算出してリサイズ
                val previewWidth: Int = resize
                // Keeps the aspect ratio; both branches equal width * h / w. For example, a
                // 400x200 bitmap with resize 100 gives 100 / 2.0 = 50, and a 200x400 bitmap gives
                // 100 * 2.0 = 200.
                val previewHeight: Int =
                    if (originalImageBitmap.width > originalImageBitmap.height) {
                        previewWidth / (originalImageBitmap.width.toFloat() / originalImageBitmap.height)
                    } else {
                        previewWidth * (originalImageBitmap.height.toFloat() / originalImageBitmap.width)
                    }.toInt()
                // リサイズするまでもない画像だった場合は、普通にデコード
                val avatarFrame =
                    if (originalImageBitmap.width > previewWidth) {
                        // Scales only when the source is wider than the target; a 300-wide image
                        // with resize 400 is decoded as is, never enlarged.
                        ApngDrawable.decode(originalStream, previewWidth, previewHeight)
                    } else {
                        ApngDrawable.decode(originalStream)
                    }
                // The probe bitmap is freed here; only the APNG drawable is returned.
                originalImageBitmap.recycle()
                avatarFrame
            }
        } else {
            // If either stream is null, nothing is decoded and the caller treats the result as
            // failure.
            null
        }

    /**
     * 画像をダウンロードし、デコードする
     */
    fun downloadImage(fragment: Fragment, imageUrl: String?, onImageDownloadSucceeded: (ApngDrawable?) -> Unit) {
        // The work is tied to the fragment's lifecycle. A null imageUrl makes no request, and then
        // onImageDownloadSucceeded is never called at all.
        fragment.lifecycleScope.launch {
            try {
                if (imageUrl != null) {
                    // downloadOnly fetches the file into Glide's cache rather than a drawable. The
                    // request times out after 8000 ms and reports through the two callbacks given
                    // to FileReadyListener.
                    Glide.with(fragment.requireContext()).downloadOnly()
                        .timeout(8_000)
                        .load(imageUrl)
                        .listener(FileReadyListener(
                            imageLoadFailed = {
                                onImageDownloadSucceeded(null)
                            },
                            fileReady = { file ->
                                if (file != null) {
                                    // The file stream is closed by use. A decode error is reported
                                    // as null instead of being thrown.
                                    file.inputStream()
                                        .use { inputStream ->
                                            try {
                                                val previewImage = ApngDrawable.decode(inputStream)
                                                onImageDownloadSucceeded(previewImage)
                                            } catch (e: ApngException) {
                                                onImageDownloadSucceeded(null)
                                            }
                                        }
                                } else {
                                    onImageDownloadSucceeded(null)
                                }
                            }
                        )).submit()
                }
            } catch (e: Exception) {
                // This catch covers what is thrown in the launched block while the request is
                // built and submitted. Each type is logged under its own LogErrorType before null
                // is reported.
                when (e) {
                    is ApngException -> {
                        (fragment.activity?.applicationContext as CyteVanApplication).appComponent.logService.logException(
                            e,
                            LogErrorType.ApngError
                        )
                    }
                    is MalformedURLException -> {
                        (fragment.activity?.applicationContext as CyteVanApplication).appComponent.logService.logException(
                            e,
                            LogErrorType.MalformedUrlError
                        )
                    }
                    else -> {
                        (fragment.activity?.applicationContext as CyteVanApplication).appComponent.logService.logException(
                            e,
                            LogErrorType.UnexpectedError
                        )
                    }
                }
                // The callback is named for success, but it also gets null on every failure path,
                // so callers must null-check.
                onImageDownloadSucceeded(null)
            }
        }
    }

    /**
     * 画像を読み込む
     */
    fun loadImage(imageUrl: String?, imageView: ImageView, placeholder: Int, fragment: Fragment) {
        // Only the suffix decides the branch. A null or empty URL fails all three checks and
        // reaches loadPlainImage, which then does nothing.
        when {
            isAnimatedPng(imageUrl) -> {
                // APNGs here get no listener, no resizing (0) and no placeholder; the placeholder
                // argument is used only by the other two branches.
                loadApngDrawable(fragment, imageUrl, imageView, null, 0)
            }
            isGif(imageUrl) -> {
                // The loop count of 1 is passed to setLoopCount once the GIF is ready.
                loadGif(fragment.requireContext(), imageUrl, imageView, 1, placeholder)
            }
            else -> {
                loadPlainImage(fragment.requireContext(), imageUrl, imageView, placeholder)
            }
        }
    }

    /**
     * PNG/APNGを読み込む
     */
    fun loadApngDrawable(fragment: Fragment, imageUrl: String?, imageView: ImageView, loadListener: ImageLoadListener?, resizeWidth: Int) {
        val applicationContext = (fragment.activity?.applicationContext as CyteVanApplication)
        val apngAppComponent = applicationContext.appComponent

        // Written inside the async block and read after await, so the read always sees the
        // finished decode or null.
        var drawable: ApngDrawable? = null
        val urlHelper = ImageUrlHelper(apngAppComponent.logService)
        fragment.lifecycleScope.launch {
            val decode = async(ioDispatcher) {
                var dataStream: InputStream? = null
                var originalStream: InputStream? = null
                try {
                    dataStream = urlHelper.openStream(imageUrl)
                    // Resizing needs two separate streams on the same URL, because the size probe
                    // in decodeImage consumes the first one.
                    if (resizeWidth > 0) {
                        originalStream = urlHelper.openStream(imageUrl)
                        if (originalStream != null && dataStream != null) {
                            drawable = decodeImage(originalStream, dataStream, resizeWidth)
                        }
                    } else {
                        drawable = if (dataStream == null) {
                            null
                        } else {
                            ApngDrawable.decode(dataStream)
                        }
                    }
                } catch (e: Exception) {
                    // Any exception leaves drawable null, which turns into onLoadFailed below
                    // rather than a crash.
                    when (e) {
                        is ApngException -> {
                            apngAppComponent.logService.logException(e, LogErrorType.ApngError)
                        }
                        is MalformedURLException -> {
                            apngAppComponent.logService.logException(e, LogErrorType.MalformedUrlError)
                        }
                        else -> {
                            apngAppComponent.logService.logException(e, LogErrorType.UnexpectedError)
                        }
                    }
                } finally {
                    // Each close is wrapped on its own, so a failing close neither hides the
                    // result nor stops the other stream from closing.
                    runCatching { dataStream?.close() }
                    runCatching { originalStream?.close() }
                }
            }

            // Suspends until decoding finishes; everything after runs back in lifecycleScope,
            // where the view is touched.
            decode.await()
            val result = drawable
            if (result == null) {
                loadListener?.onLoadFailed()
            } else {
                loadListener?.onLoadSuccess()
                val displayMetrics = fragment.requireContext().resources.displayMetrics
                // The drawable gets the screen's display metrics before it is attached to the view
                // and measured.
                result.setDisplayMetrics(displayMetrics)
                imageView.setImageDrawable(result)
                // Restarting at every end makes the APNG loop for as long as it stays on the view,
                // whatever loop count the file holds.
                result.registerAnimationCallback(
                    object : Animatable2Compat.AnimationCallback() {
                        override fun onAnimationEnd(drawable: Drawable) {
                            result.restart()
                        }
                    }
                )
                result.start()
            }
        }
    }

    /**
     * APNG画像か否判定
     */
    fun isAnimatedPng(imagePath: String?): Boolean {
        // The match is case-sensitive. Any path passing this check also passes isPng, so order
        // matters if both are tested.
        return ((!imagePath.isNullOrEmpty() && imagePath.endsWith("_anim.png")))
    }

    /**
     * GIF画像か否判定
     */
    fun isGif(imagePath: String?): Boolean = (!imagePath.isNullOrEmpty() && imagePath.endsWith(".gif"))

    /**
     * PNG画像か否判定
     */
    fun isPng(imagePath: String?): Boolean = (!imagePath.isNullOrEmpty() && imagePath.endsWith(".png"))

    /**
     * GIFを読み込む
     */
    fun loadGif(context: Context, imagePath: String?, imageView: ImageView, loopCount: Int, placeHolder: Int, loadListener: ImageLoadListener? = null) {
        // A null or empty path starts no request and never calls loadListener.
        if (!imagePath.isNullOrEmpty()) {
            Glide.with(context)
                .asGif()
                .load(imagePath)
                .listener(object : RequestListener<GifDrawable> {
                    // Returning false lets Glide go on with its normal failure handling for the
                    // target.
                    override fun onLoadFailed(e: GlideException?, model: Any?, target: Target<GifDrawable>, isFirstResource: Boolean): Boolean {
                        loadListener?.onLoadFailed()
                        return false
                    }
                    override fun onResourceReady(resource: GifDrawable, model: Any, target: Target<GifDrawable>?, dataSource: DataSource, isFirstResource: Boolean): Boolean {
                        // The loop count is applied before the drawable is handed on. Returning
                        // false lets Glide set it into imageView as usual.
                        resource.setLoopCount(loopCount)
                        loadListener?.onLoadSuccess()
                        return false
                    }
                })
                .placeholder(placeHolder)
                .into(imageView)
        }
    }

    /**
     * プレーン画像を読み込む
     */
    fun loadPlainImage(context: Context, imagePath: String?, imageView: ImageView, placeHolder: Int) {
        if (!imagePath.isNullOrEmpty()) {
            // No listener is attached, so callers cannot learn whether this load succeeded.
            Glide.with(context).load(imagePath).placeholder(placeHolder).into(imageView)
        }
    }

    /**
     * ロードリスナー付きで画像を読み込む
     */
    fun loadImageWithListener(context: Context, imagePath: String?, imageView: ImageView, placeHolder: Int, imageLoadListener: ImageLoadListener) {
        if (!imagePath.isNullOrEmpty()) {
            Glide.with(context).load(imagePath).listener(object : RequestListener<Drawable> {
                // Returning false leaves failure handling, such as showing the placeholder, to
                // Glide.
                override fun onLoadFailed(e: GlideException?, model: Any?, target: Target<Drawable>, isFirstResource: Boolean): Boolean {
                    imageLoadListener.onLoadFailed()
                    return false
                }

                // Returning true tells Glide the listener handled the resource, which is why the
                // drawable is set on imageView here by hand.
                override fun onResourceReady(resource: Drawable, model: Any, target: Target<Drawable>?, dataSource: DataSource, isFirstResource: Boolean): Boolean {
                    imageView.setImageDrawable(resource)
                    imageLoadListener.onLoadSuccess()
                    return true
                }
            }).placeholder(placeHolder).into(imageView)
        }
    }

    /** Fetches the image into the image cache, so the splash shows it at once later. */
    fun loadImage(context: Context, imageUrl: String?) {
        // The request is submitted with no listener and the result is never read. Only the cached
        // file matters.
        Glide.with(context).downloadOnly().load(imageUrl).submit()
    }

    /** Fetches a splash theme's image into the image cache and reports which theme it was. */
    fun loadImage(
        imageUrl: String,
        theme: Constant.AppTheme,
        context: Context,
        onImageDownloadFailed: (GlideException) -> Unit,
        onImageDownloadSucceeded: (Constant.AppTheme) -> Unit
    ) {
        Glide.with(context).downloadOnly().load(imageUrl).listener(object : RequestListener<File> {
            override fun onLoadFailed(e: GlideException?, model: Any?, target: Target<File>, isFirstResource: Boolean): Boolean {
                // A missing exception is replaced with one built from the URL, so
                // onImageDownloadFailed never gets null.
                onImageDownloadFailed(e ?: GlideException(imageUrl))
                return false
            }

            override fun onResourceReady(resource: File, model: Any, target: Target<File>?, dataSource: DataSource, isFirstResource: Boolean): Boolean {
                // Only the theme is passed back, not the file. Callers load the image again later
                // and get it from the cache.
                onImageDownloadSucceeded(theme)
                return false
            }
        }).submit()
    }

    /**
     * 画像読み込みのリスナー
     */
    interface ImageLoadListener {
        /**
         * Called once the image is ready. On the GIF and APNG paths this comes before the drawable
         * is shown.
         */
        fun onLoadSuccess()
        /**
         * Called when a load or decode fails. A null or empty path starts no load, so this is
         * never called for it.
         */
        fun onLoadFailed()
    }
}
