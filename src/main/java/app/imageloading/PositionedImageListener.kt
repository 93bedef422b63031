package app.imageloading

import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.load.resource.gif.GifDrawable
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.Target
import jp.co.valvilio.cytevan.android.view.uiservice.imageloader.ImageLoaderService.ImageLoadListener

/**
 * Glide listener for a GIF request: plays the loaded GIF loopCount times and reports the result
 * to the image load listener. Returning false leaves Glide's own handling of the view in place.
 */
class PositionedImageListener(
    private val listener: ImageLoadListener,
    private val loopCount: Int
) : RequestListener<GifDrawable> {

    override fun onLoadFailed(e: GlideException?, model: Any?, target: Target<GifDrawable>, isFirstResource: Boolean): Boolean {
        listener.onLoadFailed()
        return false
    }

    override fun onResourceReady(resource: GifDrawable, model: Any, target: Target<GifDrawable>?, dataSource: DataSource, isFirstResource: Boolean): Boolean {
        resource.setLoopCount(loopCount)
        listener.onLoadSuccess()
        return false
    }
}
