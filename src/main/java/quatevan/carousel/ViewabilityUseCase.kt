/*
 * Watches one view until it is viewable once for a given tag, then hands that tag to the caller's
 * callback on the UI thread and stops. startObserve registers with the shared poller. notifyResult
 * unregisters and posts the callback, and reset, which runs after the callback, returns the object
 * to idle. Tags that have fired stay in ids for the life of the object, so each tag fires at most
 * once. observeNext waits for that reset before it switches tags.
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

class ViewabilityUseCase constructor(
    targetView: View,
    private val observerUseCase: ViewabilityObserver<Boolean>
): ScreenInsets(targetView), ViewableTarget<Boolean>, KeyStream<String> {
    private var callback: ((String) -> Unit)? = null
    private val targetView: WeakReference<View>
    private var completed = false
    override var state = ViewableState.SUSPEND
    override var tag: String = ""
    /**
     * Never cleared, so startObserve and observeNext refuse any tag already reported.
     */
    private val ids = ArrayList<String>()

    init {
        this.targetView = WeakReference(targetView)
        // The observer is a shared singleton, so this sets the polling interval for every
        // registered target, video targets included.
        observerUseCase.setInterval(1000L)
    }

    /**
     * Unregisters and suspends, but keeps the tag and callback that the pending UI-thread callback
     * still reads.
     */
    private fun stopTracking() {
        if (!isRunning()) return
        observerUseCase.unregister(this)
        Logger.w("[ViewableTest] finishObserve - tag : $tag")
        state = ViewableState.SUSPEND
    }

    private fun reset() {
        state = ViewableState.SUSPEND
        tag = ""
        callback = null
        // Clearing completed lets a waiting observeNext thread proceed.
        completed = false
    }

    override fun onResult(o: Boolean) {
        notifyResult(o)
    }

    override fun startObserve(tag: String, onResult: (String) -> Unit) {
        if (tag.isBlank() || tag == this.tag
            || isRunning() || ids.contains(tag)) return
        Logger.w("[ViewableTest] startObserve - tag : $tag")
        // State, tag and callback are set before registering so the poller sees a running target;
        // they are restored if the observer refuses the registration.
        val prevTag = this.tag
        val prevCallback = callback
        state = ViewableState.RUNNING
        this.tag = tag
        callback = onResult
        if (!observerUseCase.register(this)) {
            state = ViewableState.SUSPEND
            this.tag = prevTag
            callback = prevCallback
        }
    }

    override fun onError(e: Throwable) {
        finishObserve()
    }

    fun notifyResult(viewable: Boolean) {
        // Only a true result while running counts; once stopTracking sets SUSPEND, any later
        // result is ignored.
        if (viewable && isRunning()) {
            completed = true
            ids.add(tag)
            stopTracking()
            runOnUIThread {
                try {
                    // tag is read when the runnable executes, before reset clears it.
                    callback?.invoke(tag)
                } finally {
                    // reset runs in finally, so completed is cleared even if the callback throws.
                    reset()
                }
            }
        }
    }

    override fun isTargetAttached() = targetView.get() != null

    fun isVisibleEnough(view: View): Boolean {
        // Rejects views 1 pixel or less in either dimension, which also keeps the half-area
        // threshold above 0.
        if (!view.isShown || view.width <= 1 || view.height <= 1){
            return false
        }

        Thread.sleep(150)

        val bounds = Rect()
        view.getGlobalVisibleRect(bounds)

        val screenRect = Rect(0, getStatusBarHeight(), getWidth(), getUsableHeight())
        if (!bounds.intersect(screenRect)) {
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
        // Uses the same clipping as the video variant. For example, with a status bar of 60, y1 40
        // and height 100 take the third branch and give yVis 80.
        if (getStatusBarHeight() <= y1 && y2 <= getUsableHeight()) {
            yVis = view.height
        } else if (y1 + 1 <= getUsableHeight() && y2 > getUsableHeight()) {
            yVis = getUsableHeight() - y1
        } else if (y1 + 1 <= getStatusBarHeight() && y2 > getStatusBarHeight()) {
            yVis = y2 - getStatusBarHeight()
            y1 = getStatusBarHeight()
        }

        if (x1 >= 0 && x2 <= getWidth()) {
            xVis = view.width
        } else if (x1 + 1 <= getWidth() && x2 > getWidth()) {
            xVis = getWidth() - x1
        } else if (x1 < 0 && x2 > 0) {
            xVis = x2
        }
        val visibleArea = xVis * yVis
        return visibleArea >= view.width * view.height / 2
    }

    override fun isTagViewable(tag: String): Boolean {
        // Answers from the reported tags, not from the latest poll.
        return ids.contains(tag)
    }

    override fun observeNext(tag: String, onResult: (String) -> Unit) {
        if (tag.isBlank() || tag == this.tag || ids.contains(tag)) return
        // While a reported result waits for its UI callback, a new thread spins until reset clears
        // completed. This keeps that later reset from wiping the new tag and callback.
        if (completed) {
            ThreadUtil.instance.runOnNewThread {
                while (completed) { continue }
                finishObserve()
                startObserve(tag, onResult)
            }
        } else {
            // Finishing first stops the isRunning guard in startObserve from rejecting the new
            // tag.
            finishObserve()
            startObserve(tag, onResult)
        }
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
                return isVisibleEnough(view)
            }
        } catch (t: Exception) {
            Logger.e("---- onShouldObserve ----", t)
            Track.error(spotId, "", "ViewabilityUseCaseImpl|onShouldValidate", t)
        }
        return false
    }

    override fun finishObserve() {
        // Unlike the video variant, reset always runs, clearing the tag, callback and completed
        // even when nothing was running.
        stopTracking()
        reset()
    }

    override fun isObserving(): Boolean {
        return isRunning()
    }
}
