package jp.co.valvilio.cytevan.android.view.home.priviren

import android.content.Context
import android.widget.ImageView
import app.databinding.PersonalizedLayoutBinding
import app.util.ImageUrlHelper
import com.bumptech.glide.Glide
import com.linecorp.apng.ApngDrawable
import jp.co.valvilio.cytevan.android.view.uiservice.imageloader.ImageLoaderService
import java.net.MalformedURLException

/**
 * Loads the personalized modal's image (an animated PNG, or a plain image) and puts it on screen.
 */
class PriviRenUIService(private val context: Context) {

    private var animation: ApngDrawable? = null
    private var url: String? = null

    var isFinished = false
        private set

    /** Blocks while the image downloads; call it off the main thread. */
    fun loadImages(url: String, appUtil: ImageUrlHelper, imageLoaderService: ImageLoaderService) {
        if (!appUtil.isSecureUrl(url)) {
            throw MalformedURLException(url)
        }
        this.url = url
        if (imageLoaderService.isAnimatedPng(url)) {
            val target = Glide.with(context).downloadOnly().load(url).submit()
            try {
                val file = target.get()
                animation = file.inputStream().use { ApngDrawable.decode(it) }
            } finally {
                Glide.with(context).clear(target)
            }
        }
        notifyFinished()
    }

    fun notifyFinished() {
        isFinished = true
    }

    fun cleanup() {
        animation?.stop()
        animation = null
        url = null
    }

    /** Shows the loaded animation in imageView, or else the image itself from its URL. */
    fun handleAnimationResource(imageView: ImageView, binding: PersonalizedLayoutBinding) {
        val drawable = animation
        if (drawable != null) {
            imageView.setImageDrawable(drawable)
            drawable.start()
        } else if (url != null) {
            Glide.with(imageView).load(url).into(imageView)
        }
        binding.invalidateAll()
    }
}
