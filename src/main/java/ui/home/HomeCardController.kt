/*
 * Builds the home screen's cards as child fragments of the home fragment and loads them lazily.
 * setupCards must run first: it fills cardList, removes old children, adds two footer cards,
 * places the first two cards and hooks up a scroll listener. Each scroll reschedules
 * loadRemainingRunnable on a main-thread handler, so card data loads start 150 ms after scrolling
 * stops. Reaching the bottom asks the presenter to expand. loadedCount keeps loadInitialCards from
 * placing the cards twice.
 */
package ui.home

import android.graphics.Rect
import android.os.Handler
import android.os.Looper
import android.os.SystemClock
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.fragment.app.Fragment
import app.databinding.DrawerBinding
import app.logging.LogDelegate
import app.logging.LogErrorType
import app.model.Answer
import evolve.coaching.ui.NorbeLioPresenter
import jp.co.valvilio.cytevan.android.view.home.HomeFragment
import jp.co.valvilio.cytevan.android.view.home.sollatra.primary.JalriZaCardFragment
import jp.co.valvilio.cytevan.android.view.home.sollatra.secondary.CybeDexCardFragment
import jp.co.valvilio.cytevan.android.view.home.bottominappmessage.BottomInAppMsgCardFragment
import jp.co.valvilio.cytevan.android.view.home.dorvotor.DorvoTorFragment
import jp.co.valvilio.cytevan.android.view.home.cyrovan.CyroVanCardFragment
import jp.co.valvilio.cytevan.android.view.home.quaridex.QuariDexFragment
import jp.co.valvilio.cytevan.android.view.home.pelribex.PelriBexFragment
import jp.co.valvilio.cytevan.android.view.home.inappmessage.InAppMessageFragment
import jp.co.valvilio.cytevan.android.view.home.pelvarix.PelvaRixFragment
import jp.co.valvilio.cytevan.android.view.home.priviren.PriviRenFragment
import jp.co.valvilio.cytevan.android.view.home.pointinfocard.PointInfoCardFragment
import jp.co.valvilio.cytevan.android.view.home.garvevia.GarveViaCardFragment
import jp.co.valvilio.cytevan.android.view.home.rankbenefitscard.ZenviRioFragment
import jp.co.valvilio.cytevan.android.view.home.welvarix.WelvaRixFragment

class HomeCardController(
    val homeFragment: HomeFragment,
    val homeBinding: DrawerBinding,
    private val loggerService: LogDelegate,
    val viewModel: NorbeLioPresenter?
) {

    /**
     * Order matters: loadInitialCards places only indices 0 and 1, so the first two entries are
     * the cards shown at once.
     */
    var cardList = mutableListOf<Fragment>()

    var handler = Handler(Looper.getMainLooper())
    val reloadRunnable = Runnable {
        loadInitialCards()
    }
    /**
     * Posted on the main looper; each run reads the child fragment list as it is at that moment.
     */
    val loadRemainingRunnable = Runnable {
            startCardLoads(homeFragment.childFragmentManager.fragments)
    }

    /**
     * Once this is non-zero, loadInitialCards does nothing; nothing here resets it.
     */
    var loadedCount = 0

    fun setupCards() {
        // Each call builds fresh fragment instances and drops those of any earlier call.
        cardList = mutableListOf<Fragment>().apply {
            add(PointInfoCardFragment())
            add(CyroVanCardFragment())
            add(JalriZaCardFragment())
            add(WelvaRixFragment())
            add(ZenviRioFragment())
            add(CybeDexCardFragment())
            add(DorvoTorFragment())
            add(GarveViaCardFragment())
            add(PelriBexFragment())
            add(PelvaRixFragment())
            add(BottomInAppMsgCardFragment())
            add(QuariDexFragment())
        }
        // commit throws IllegalStateException once the fragment's state is saved; the error is
        // logged and setup carries on.
        try {
            val children = homeFragment.childFragmentManager.fragments
            homeFragment.childFragmentManager.beginTransaction().apply {
                children.forEach {
                    remove(it)
                }
            }.commit()
        } catch (e: IllegalStateException) {
            loggerService.logException(e, LogErrorType.FragmentIllegalStateError)
        }
        // Container ids 100 and 101 become view ids 101 and 102 in replaceCard, apart from the
        // content cards' ids 1 and 2.
        replaceCard(fragment = InAppMessageFragment(), containerId = 100, containerLayout = homeBinding.footerLayout)
        replaceCard(fragment = PriviRenFragment(), containerId = 101, containerLayout = homeBinding.footerLayout)

        loadInitialCards()

        val rect = Rect()
        homeBinding.scrollView.getHitRect(rect)
        homeBinding.scrollView.setOnScrollChangeListener(View.OnScrollChangeListener { scrollView, _, scrollY, _, oldScrollY ->
            // Each card starts its load once its shimmer is on screen, so a scroll schedules the
            // card loads again, as HomeFragment.onFragmentLoaded does.
            handler.removeCallbacks(loadRemainingRunnable)
            // Removing the callback before posting debounces it, so the loads run once, 150 ms
            // after the last scroll event.
            handler.postDelayed(loadRemainingRunnable, 150L)
            val cardContainerLayout = homeBinding.scrollView.getChildAt(0)
            val cardContainerLayoutHeight = cardContainerLayout.height
            val scrollViewHeight = homeBinding.scrollView.height
            // This is the offset at the bottom; for example, content of 3000 px in a view of 1800
            // px gives 1200.
            val maxScroll = cardContainerLayoutHeight - scrollViewHeight
            // Only a downward scroll that lands exactly on maxScroll triggers; scrolling up or
            // stopping short does not.
            if (scrollY > oldScrollY) {
                //scrolling down
                if ((scrollY == maxScroll)) {
                    //scroll to the bottom view
                    scrollView.post {
                        // Posted so the presenter call runs after the scroll callback returns.
                        viewModel?.triggerExpansionFromLeftToRight(Answer.YES)
                    }
                }
            }
        })
    }

    fun loadInitialCards() {
        // If cardList is empty, nothing happens and loadedCount stays 0, so a later call can still
        // place the cards; otherwise the loop needs at least two cards.
        if (loadedCount == 0) {
            if (cardList.isNotEmpty()) {
                for (index in 0..1) {
                    // loadedCount rises even when replaceCard skipped because the fragment was
                    // detached, so those cards are not placed on a later call.
                    replaceCard(fragment = cardList[index], containerId = index, containerLayout = homeBinding.contentLayout)
                    loadedCount++
                }
            }
        }
    }

    /**
     * Starts at 0, so on a running device the first QuariDex load passes the 1500 ms check.
     */
    private var lastReviewTime = 0L
    private fun startCardLoads(children: MutableList<Fragment>?) {
        children?.let { frags ->
            for (frag in frags) {
                // Children of other types are skipped; each listed card's load runs on every
                // debounced scroll, so those methods may run many times.
                when (frag) {
                    is PointInfoCardFragment -> frag.illustrateHistoryButtonPanda()
                    is CyroVanCardFragment -> frag.startDataLoad()
                    is JalriZaCardFragment -> frag.startDataLoad()
                    is WelvaRixFragment -> frag.startDataLoad()
                    is ZenviRioFragment -> frag.startDataLoad()
                    is CybeDexCardFragment -> frag.startDataLoad()
                    is DorvoTorFragment -> frag.startDataLoad()
                    is GarveViaCardFragment -> frag.startDataLoad()
                    is PelriBexFragment -> frag.startDataLoad()
                    is PelvaRixFragment -> frag.startDataLoad()
                    is BottomInAppMsgCardFragment -> frag.startDataLoad()
                    is QuariDexFragment -> {
                        frag.startDataLoad()
                        // Limits the review check to once per 1500 ms; for example, calls at 10000
                        // and 10800 ms run it only at 10000.
                        if (SystemClock.elapsedRealtime() - lastReviewTime >= 1500) {
                            frag.startAppReviewJudgement()
                            lastReviewTime = SystemClock.elapsedRealtime()
                        }
                    }
                }
            }
        }
    }

    fun replaceCard(fragment: Fragment, containerId: Int, containerLayout: ViewGroup) {
        // Without an attached context, requireContext would throw, so the call does nothing
        // instead.
        if (homeFragment.context != null && homeFragment.isAdded) {
            val transaction = homeFragment.childFragmentManager.beginTransaction()
            val linearLayout = FrameLayout(homeFragment.requireContext()).apply {
                // The view id is containerId + 1, so index 0 becomes id 1.
                id = containerId + 1
            }
            // A new frame is added on every call, so repeating an id leaves several views that
            // share it.
            containerLayout.addView(linearLayout)
            // Any fragment already registered for this id is removed in its own transaction before
            // the new fragment is added.
            homeFragment.childFragmentManager.findFragmentById(linearLayout.id)?.let {
                it -> homeFragment.childFragmentManager.beginTransaction().remove(it).commit()
            }
            // The tag is the class's canonical name, so cards can be found by class through
            // findFragmentByTag.
            transaction
                .add(linearLayout.id, fragment, fragment::class.java.canonicalName)
                .commit()
        }
    }
}
