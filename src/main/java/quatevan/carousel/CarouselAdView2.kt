/*
 * Shows several loaded ad views as a scrolling carousel inside the provided ad view group. show3
 * hides the group, clears the previous views and registers loaderStateListener. When all loads
 * finish, that listener stores the views, resets the cached size, decides whether an indicator is
 * needed and builds a container that holds a RecyclerView. The first measure pass after that
 * computes the carousel size once and hands the ads to the adapter, while the pre-draw listener
 * adds the indicator as the container's second child and makes the group visible. state moves from
 * Idle to Loading in show3 and to Rendered when loads finish.
 */
package quatevan.carousel

import android.util.Size
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import android.widget.LinearLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.valvilio.gap.ads.client.util.Logger
import com.valvilio.android.ads.core.util.toMeasuredPixel
import com.valvilio.android.ads.runa.AdLoader
import com.valvilio.android.ads.runa.AdLoaderStateListener
import com.valvilio.android.ads.runa.AdView
import com.valvilio.android.ads.runa.ErrorState
import com.valvilio.android.ads.runa.internal.presentation.view.BaseCarouselAdView
import com.valvilio.android.ads.runa.internal.presentation.view.CarouselAdRecyclerView
import com.valvilio.android.ads.runa.internal.presentation.view.CarouselContainerLayout
import com.valvilio.android.ads.runa.internal.presentation.view.CarouselIndicatorView
import java.util.UUID

internal class CarouselAdView2(
    iCarouselAd: ICarouselAd
) : CarouselAdBase(), CarouselAdProvider by iCarouselAd.a() {

    /**
     * The container holds the RecyclerView at index 0 and, once the pre-draw listener adds it, the
     * indicator at index 1.
     */
    private val indicatorChildIndex = 1

    private val sizeCalculatorLazy = lazy { iCarouselAd.b() }

    private val sizeCalculator: SizeCalculator
        get() = sizeCalculatorLazy.value

    private val adapterLazy = lazy { iCarouselAd.c() }

    private val adapter: BaseCarouselAdapter
        get() = adapterLazy.value

    private var loadedAdViews: List<AdView>? = null

    /**
     * Guards show3, which ignores further calls while this is LoadingState.
     */
    private var state: CarouselLoadState = CarouselLoadState.IdleState

    override val isLoading: Boolean
        get() = state == CarouselLoadState.LoadingState

    private val containerIndex = 0

    private val recyclerIndex = 0

    var indicatorEnabled: Boolean = false

    private var indicatorHeight: Int = 0

    private val adLoadRegistryLazy = lazy { iCarouselAd.d() }

    private val adLoadRegistry: AdLoaderStateRegistry
        get() = adLoadRegistryLazy.value

    private val loaderStateListener = object : AdLoaderStateListener {
        override fun onAdClosed() {
            adStateListener?.onAdClosed()
        }

        override fun onAllLoadsFinished(adLoader: AdLoader, loadedAdViews: List<AdView>) {
            try {
                // An empty result returns early, but the finally block still notifies the listener
                // and marks the state as rendered.
                if (loadedAdViews.isEmpty()) return

                this@CarouselAdView2.loadedAdViews = loadedAdViews
                // A zero size tells measureCarouselSize to recompute the size and reload the
                // adapter on its next call.
                measuredSize = Size(0, 0)

                indicatorHeight = 0
                // The indicator is used only for auto-scrolling, enabled carousels with at least
                // two ads; a single ad keeps it off.
                indicatorEnabled =
                    isAutoScroll && isCarouselEnabled && 1 < loadedAdViews.size

                if (loadedAdViews.isNotEmpty()) {
                    // The cast requires adViewGroup to be a BaseCarouselAdView; any other type
                    // throws a ClassCastException, which propagates after the finally block runs.
                    attachCarouselView(adViewGroup as BaseCarouselAdView)
                }
            } finally {
                adStateListener?.onAllLoadsFinished()
                state = CarouselLoadState.RenderedState
            }
        }

        override fun onClick(view: View?, errorState: ErrorState?) {
            adStateListener?.onClick(view, errorState)
        }

        override fun onLeftApplication() {
            adStateListener?.onLeftApplication()
        }

        override fun onLoadFailure(view: View?, errorState: ErrorState) {
            adStateListener?.onLoadFailure(view, errorState)
        }

        override fun onLoadSuccess(view: View?) {
            adStateListener?.onLoadSuccess(view)
        }
    }

    override val recyclerView: RecyclerView?
        get() {
            // Returns null when the container or its first child is missing; a first child that is
            // not a RecyclerView throws on the cast.
            ContainerLayout?.let {
                val child = it.getChildAt(recyclerIndex)
                if (child != null) {
                    return child as RecyclerView
                }
            }
            return null
        }

    override val indicatorView: CarouselIndicatorView?
        get() {
            ContainerLayout?.let {
                val child = it.getChildAt(indicatorChildIndex)
                if (child != null) {
                    return child as CarouselIndicatorView
                }
            }
            return null
        }

    /**
     * The carousel container is the first child of adViewGroup, because attachCarouselView removes
     * all children before adding it.
     */
    private val ContainerLayout: LinearLayout?
        get() = adViewGroup.getChildAtInternal(containerIndex) as CarouselContainerLayout?

    private var measuredSize: Size = Size(0, 0)

    /**
     * Only auto-scrolling carousels add the indicator's space to the total height.
     */
    override val totalHeight: Int
        get() = if (isAutoScroll) carouselHeight + indicatorSpace else carouselHeight

    override val carouselHeight: Int
        get() = measuredSize.height

    private val instanceId: String = UUID.randomUUID().toString()
    override val indicatorSpace: Int
        get() {
            // Uses the larger of the laid-out and default heights plus the vertical margins; for
            // example, height 0, default 24 and margins of 8 and 8 give 40. The result is also
            // stored in indicatorHeight.
            if (indicatorEnabled) {
                indicatorView?.let {
                    val lp = it.layoutParams as ViewGroup.MarginLayoutParams
                    val iHeight =
                        Math.max(it.height, it.getDefaultHeight()) + lp.topMargin + lp.bottomMargin
                    indicatorHeight = iHeight
                    return iHeight
                }
            }
            return 0
        }

    /**
     * Lazy, so the same instance is registered in createRecyclerView and later removed;
     * removeOnPreDrawListener needs that exact instance.
     */
    private val preDrawListener: ViewTreeObserver.OnPreDrawListener by lazy {
        object : ViewTreeObserver.OnPreDrawListener {
            override fun onPreDraw(): Boolean {
                val recyclerView = this@CarouselAdView2.recyclerView!!
                val layoutManager =
                    recyclerView.layoutManager as LinearLayoutManager
                // When the indicator is wanted but this check fails, or the container already has
                // two children, the listener stays registered and runs again on the next pre-draw.
                if (indicatorEnabled && 1 < layoutManager.H()) {
                    if (ContainerLayout!!.childCount == 1) {
                        ContainerLayout!!.addView(
                            CarouselIndicatorView.create(
                                recyclerView.context,
                                recyclerView,
                                indicatorColor
                            )
                        )
                        // The relayout makes room for the new indicator, and the listener then
                        // removes itself so the indicator is added only once.
                        recyclerView.requestLayout()
                        recyclerView.viewTreeObserver.removeOnPreDrawListener(this)
                        adViewGroup.visibility = View.VISIBLE
                        return true
                    }
                }
                if (!indicatorEnabled) {
                    recyclerView.viewTreeObserver.removeOnPreDrawListener(this)
                }
                // Every pre-draw that reaches this line shows the group that show3 hid.
                adViewGroup.visibility = View.VISIBLE
                return true
            }
        }
    }

    private fun createRecyclerView(): RecyclerView =
        CarouselAdRecyclerView(this).also {
            it.adapter = adapter
            it.viewTreeObserver.addOnPreDrawListener(preDrawListener)
        }

    private fun attachCarouselView(
        carouselAdView: BaseCarouselAdView
    ) {
        carouselAdView.removeAllViewsInternal()
        // Removes the listener from the old view tree before a new recycler registers it again.
        carouselAdView.viewTreeObserver.removeOnPreDrawListener(preDrawListener)

        val containerLayout: LinearLayout = CarouselContainerLayout(
            activityContext,
            this
        ).also {
            val recyclerView = createRecyclerView()
            it.addView(recyclerView)
        }

        carouselAdView.addViewInternal(containerLayout)
    }

    override fun measureCarouselSize(widthMeasureSpec: Int, heightMeasureSpec: Int): Size {
        val measured = sizeCalculator.measureCarousel(
            widthMeasureSpec,
            heightMeasureSpec,
            loadedAdViews
        )
        val size: Size
        // A zero size means nothing has been measured since the last load, so the carousel is
        // measured from loadedAdViews. The largest measured size wins, and when there is none the
        // measure specs converted to pixels are used.
        if (measuredSize.width == 0 && measuredSize.height == 0) {
            size = AdViewUtils.selectLargestSize(measured)?.size
                ?: Size(
                    widthMeasureSpec.toMeasuredPixel(),
                    heightMeasureSpec.toMeasuredPixel()
                )
            this@CarouselAdView2.measuredSize = size

            // Sizing and the adapter reload happen only on this first pass; later passes return
            // the cached size and leave the adapter alone.
            AdViewUtils.applySize(measured)
            // Notify the adapter of processed ad data
            adapter.addAds(AdViewUtils.toAdViewList(measured))
                .reloadItems()
        } else {
            size = measuredSize
        }
        return size
    }

    override fun show3() {
        // Repeated calls while a load is in progress are logged and ignored.
        if (isLoading) {
            Logger.warn("Still loading ad. Too many calls to show()")
            return
        }

        // The group stays hidden until the pre-draw listener shows the rendered carousel.
        adViewGroup.visibility = View.GONE

        this.loadedAdViews = null

        // Passes loaderStateListener, whose onAllLoadsFinished later builds the carousel and sets
        // RenderedState; state becomes LoadingState only after this call returns.
        adLoadRegistry.a(loaderStateListener)

        state = CarouselLoadState.LoadingState
    }

}
