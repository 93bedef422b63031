/*
 * Chooses among three loader calls: the APNG check comes first, then whether a listener was given.
 */
package app.imageloading

import android.widget.ImageView
import androidx.fragment.app.Fragment
import jp.co.valvilio.cytevan.android.view.uiservice.imageloader.ImageLoaderService

/** Loads a card's image with the app's image loader: animated PNGs as APNG, the rest plainly. */
class ImageLoadDispatcher(private val imageLoaderService: ImageLoaderService) {

    fun load(fragment: Fragment, imageUrl: String?, imageView: ImageView, listener: ImageLoaderService.ImageLoadListener?) {
        if (imageLoaderService.isAnimatedPng(imageUrl)) {
            // This passes the view's current width, which is 0 if the view has not been laid out
            // yet. The listener may be null here.
            imageLoaderService.loadApngDrawable(fragment, imageUrl, imageView, listener, imageView.width)
        } else if (listener != null) {
            imageLoaderService.loadImageWithListener(fragment.requireContext(), imageUrl, imageView, 0, listener)
        } else {
            imageLoaderService.loadPlainImage(fragment.requireContext(), imageUrl, imageView, 0)
        }
    }
}
