/*
 * Captures screen metrics once, at construction, from the real screen size and the target view's
 * bars.
 */
package quatevan.carousel

import android.view.View
import com.valvilio.android.ads.core.util.Env
import com.valvilio.android.ads.core.util.currentNavigationBarHeight
import com.valvilio.android.ads.core.util.statusBarHeight

open class ScreenInsets(targetView: View) {
    val width: Int = Env.displayUtil.screenUseCase.realScreenSize.intWidth
    val statusBarHeight = targetView.statusBarHeight
    /**
     * For example, a real height of 2400 with a 126 px navigation bar gives 2274.
     */
    val usableHeight =
        Env.displayUtil.screenUseCase.realScreenSize.intHeight - targetView.currentNavigationBarHeight
}
