/*
 * Wraps one view as a continuous target for the shared poller. After startObserve registers it,
 * each poll result is stored and forwarded to the caller's callback on the UI thread. This
 * continues until finishObserve or an error unregisters it. A view counts as visible when at least
 * half its area lies between the status bar and the usable screen height.
 */
package quatevan.carousel

import android.graphics.Rect
import android.view.View
import com.valvilio.gap.ads.client.util.Logger
import com.valvilio.android.ads.core.util.runOnUIThread
import com.valvilio.android.ads.runa.AdView
import com.valvilio.android.ads.runa.track.Track
import java.lang.ref.WeakReference
import quatevan.carousel.ViewabilityObserver.ViewableTarget
import quatevan.carousel.ViewabilityObserver.ViewableTarget.ViewableState

class VideoViewabilityUseCase constructor(
    targetView: View,
    private val observerUseCase: ViewabilityObserver<Boolean>
): ScreenInsets(targetView), ViewableTarget<Boolean>, KeyStream<Boolean> {
    /**
     * Receives every poll result, true or false, not only changes; finishObserve clears it.
     */
    private var callback: ((Boolean) -> Unit)? = null
    private val targetView: WeakReference<View>
    /**
     * Holds the last poll result; isTagViewable returns it whatever tag is passed.
     */
    private var viewable = false
    override var state = ViewableState.SUSPEND
    override var tag: String = ""

    init {
        this.targetView = WeakReference(targetView)
    }

    override fun onResult(o: Boolean) {
        // Runs on the poller thread; the value is stored before the UI-thread callback is posted.
        viewable = o
        notifyResult(o)
    }

    override fun startObserve(tag: String, onViewSuccess: (Boolean) -> Unit) {
        // A blank tag or an observation already running makes this a no-op, so the first tag and
        // callback stay in place.
        if (tag.isBlank() || isRunning()) return
        Logger.w("[VideoViewableTest] startObserve - tag : $tag")
        // State, tag and callback are set before registering so the poller sees a running target;
        // they are restored if the observer refuses the registration.
        val prevTag = this.tag
        val prevCallback = callback
        state = ViewableState.RUNNING
        this.tag = tag
        callback = onViewSuccess
        if (!observerUseCase.register(this)) {
            state = ViewableState.SUSPEND
            this.tag = prevTag
            callback = prevCallback
        }
    }

    override fun onError(e: Throwable) {
        // Resets state through finishObserve so that a later startObserve is accepted.
        finishObserve()
    }

    fun notifyResult(viewable: Boolean) {
        runOnUIThread {
            callback?.invoke(viewable)
        }
    }

    /**
     * Only checks that the view has not been collected, not whether it is attached to a window.
     */
    override fun isTargetAttached() = targetView.get() != null

    fun isVisibleEnough(view: View): Boolean {
        if (!view.isShown) {
            return false
        }

        // This runs on the poller thread through checkViewable, so the pause adds to every polling
        // pass.
        Thread.sleep(150)

        val bounds = Rect()
        view.getGlobalVisibleRect(bounds)

        val screenRect = Rect(0, getStatusBarHeight(), getWidth(), getUsableHeight())
        if (!bounds.intersect(screenRect)) {
            Logger.warn("The target does not exist in the screen area.")
            return false
        }

        // Start checking 50% visibility.
        val location = IntArray(2)
        view.getLocationOnScreen(location)
        var x1 = location[0]
        var y1 = location[1]
        var x2 = x1 + view.width
        var y2 = y1 + view.height
        var xVis = 0
        var yVis = 0
        // Takes the vertical visible span. For example, with a status bar of 60 and a usable
        // height of 2000, a view 200 tall at y1 1900 ends at 2100, so the second branch gives yVis
        // 100. A view wholly outside the band leaves yVis at 0.
        if (getStatusBarHeight() <= y1 && y2 <= getUsableHeight()) {
            yVis = view.height
        } else if (y1 + 1 <= getUsableHeight() && y2 > getUsableHeight()) {
            yVis = getUsableHeight() - y1
        } else if (y1 + 1 <= getStatusBarHeight() && y2 > getStatusBarHeight()) {
            yVis = y2 - getStatusBarHeight()
            y1 = getStatusBarHeight()
        }

        // Applies the same clipping horizontally against 0 and the width; for example, x1 -50 with
        // width 300 takes the third branch and gives xVis 250.
        if (x1 >= 0 && x2 <= getWidth()) {
            xVis = view.width
        } else if (x1 + 1 <= getWidth() && x2 > getWidth()) {
            xVis = getWidth() - x1
        } else if (x1 < 0 && x2 > 0) {
            xVis = x2
        }
        val visibleArea = xVis * yVis
        // Integer halving rounds down: a 300x200 view needs 30000 visible pixels, so the 300x100
        // case above passes exactly.
        return visibleArea >= view.width * view.height / 2
    }

    override fun isTagViewable(tag: String): Boolean {
        return this.viewable
    }

    override fun observeNext(tag: String, onResult: (Boolean) -> Unit) {
        startObserve(tag, onResult)
    }

    override fun isRunning(): Boolean {
        return this.state == ViewableState.RUNNING
    }

    override fun checkViewable(): Boolean {
        var spotId = ""
        try {
            targetView.get()?.let { view ->
                if (view is AdView) {
                    spotId = view.adSpotId
                }
                // This return leaves checkViewable itself; a collected view falls through to
                // false.
                return isVisibleEnough(view)
            }
        } catch (t: Exception) {
            // Any exception counts as not viewable and is reported with the ad spot id when the
            // view is an AdView.
            Logger.e("---- onShouldObserve ----", t)
            Track.error(spotId, "", "VideoViewabilityUseCaseImpl|onShouldValidate", t)
        }
        return false
    }

    override fun finishObserve() {
        // Acts only while running, so repeated calls do nothing.
        if (isRunning()) {
            observerUseCase.unregister(this)
            Logger.w("[ViewableTest] finishObserve - tag : $tag")
            state = ViewableState.SUSPEND
            tag = ""
            callback = null
        }
    }

    override fun isObserving(): Boolean {
        return isRunning()
    }
}
