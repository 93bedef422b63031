package cytato

import app.model.VisibilityState
import jp.co.valvilio.cytevan.android.view.home.quaridex.QuariDexFragment
import jp.co.valvilio.cytevan.android.view.uiservice.imageloader.ImageLoaderService

/** The good-bye card's image load: either way the shimmer ends and the parent hears the card loaded. */
class QuariDexImageLoadListener(private val fragment: QuariDexFragment) : ImageLoaderService.ImageLoadListener {
    override fun onLoadSuccess() {
        fragment.setShimmerVisibility(VisibilityState.HIDE)
        fragment.notifyFragmentLoaded()
    }

    override fun onLoadFailed() {
        fragment.setShimmerVisibility(VisibilityState.HIDE)
        fragment.notifyFragmentLoaded()
    }
}
