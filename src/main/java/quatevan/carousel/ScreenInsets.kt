package quatevan.carousel

import android.view.View
import com.valvilio.android.ads.core.util.Env
import com.valvilio.android.ads.core.util.getCurrentNavigationBarHeight
import com.valvilio.android.ads.core.util.getStatusBarHeight

open class ScreenInsets(targetView: View) {
    val width: Int = Env.displayUtil.screenUseCase.realScreenSize.intWidth
    val statusBarHeight = getStatusBarHeight(targetView)
    /**
     * Read once at construction: real height 2400 minus a 144 navigation bar gives 2256; the
     * status bar is not subtracted.
     */
    val usableHeight =
        Env.displayUtil.screenUseCase.realScreenSize.intHeight - getCurrentNavigationBarHeight(targetView)
}
