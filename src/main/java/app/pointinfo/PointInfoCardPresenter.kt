/*
 * Drives the point info card. It writes texts and visibilities into the fragment's binding from
 * the view model, turns clicks into tracked page openings and opens the interest half modal. Click
 * entry points build one-off listeners that call back into openUrl, the view model and ratService.
 * renderPointInfoCardView switches to the main layout, fills the texts with updateViews and then
 * notifies the view model. The interest modal is one shared instance that reports its closing back
 * here, which sets dismissed and reloads the fragment's data.
 */
package app.pointinfo

import android.content.Context
import android.text.Html
import app.model.ViewSwitchState
import app.model.ViewVisibilityUtil
import app.rat.RatTracker
import jp.co.valvilio.cytevan.android.common.Constant.AppTheme
import jp.co.valvilio.cytevan.android.view.uiservice.imageloader.ImageLoaderService
import android.view.View
import androidx.navigation.NavController
import app.binding.TextStyleUtils
import app.databinding.FragmentPointInfoCardBinding
import app.viewmodel2.PointInfoViewModel
import app.webview.UrlNavigator
import java.time.OffsetDateTime
import jp.co.valvilio.cytevan.android.MainActivity
import jp.co.valvilio.cytevan.android.R
import jp.co.valvilio.cytevan.android.view.home.pointinfocard.PointInfoCardFragment
import jp.co.valvilio.cytevan.android.view.home.pointinfocard.dialog.TorviDexPointInterestHalfModalFragment
import jp.co.valvilio.cytevan.android.view.uiservice.customview.FontableTextView
import jp.co.valvilio.cytevan.android.view.uiservice.listeners.OnTorviDexHalfModalCloseListener

/**
 * Keeps the binding, view model and fragment as properties. The nav controller is only a
 * constructor parameter and is not kept.
 */
class PointInfoCardPresenter(val ratService: PointInfoAnalytics, val viewModel: PointInfoViewModel, val binding: FragmentPointInfoCardBinding, val fragment: PointInfoCardFragment, navController: NavController): OnTorviDexHalfModalCloseListener {


   /**
    * Throws before anything is tracked if the fragment's factory is unset. Otherwise it records
    * the tracking name and navigates from the hosting activity, which must be a MainActivity for
    * the cast to hold.
    */
   fun openUrl(url: String?, trackingName: String) {
        if (fragment.pointInfoCardFragmentFactory == null)
            throw NullPointerException()

        val urlNavigator = UrlNavigator()
        ratService.trackTarget(trackingName)
        urlNavigator.navigate(fragment.activity as MainActivity, url)
    }


    /**
     * INVISIBLE rather than GONE keeps the icon's space, so the layout does not shift.
     */
    fun setIconVisible(isVisible: Boolean) {
        if (isVisible) {
            binding.iconLayout.ivIcon.visibility = View.VISIBLE
        } else {
            binding.iconLayout.ivIcon.visibility = View.INVISIBLE
        }
    }

    /**
     * Returns the icons to their base state: the main icon is shown, and icons 1 to 5 are hidden
     * with their drawables cleared so stale images cannot reappear later.
     */
    fun resetIcons() {
        binding.iconLayout.ivIcon.visibility = View.VISIBLE

        binding.ivIcon3.visibility = View.INVISIBLE
        binding.ivIcon2.visibility = View.INVISIBLE
        binding.ivIcon1.visibility = View.INVISIBLE
        binding.ivIcon3.setImageDrawable(null)
        binding.ivIcon2.setImageDrawable(null)
        binding.ivIcon1.setImageDrawable(null)
        binding.ivIcon4.setImageDrawable(null)
        binding.ivIcon5.setImageDrawable(null)
        binding.ivIcon4.visibility = View.INVISIBLE
        binding.ivIcon5.visibility = View.INVISIBLE

    }

    /**
     * Bold is applied when isBindable is null or true, by wrapping the text in b tags before
     * legacy HTML parsing. False parses the text as given. For example, "10 pt" with null becomes
     * a bold "10 pt". A null text leaves the view's current text untouched.
     */
    fun bindText(isBindable: Boolean?, view: FontableTextView, text: String?) {
        if (isBindable == null) {
            text?.let {
                view.setText(Html.fromHtml("<b>$it</b>", Html.FROM_HTML_MODE_LEGACY))
            }
        } else if (isBindable) {
            text?.let {
                view.setText(Html.fromHtml("<b>$it</b>", Html.FROM_HTML_MODE_LEGACY))
            }
        } else {
            text?.let {
                view.setText(
                    Html.fromHtml(
                        it,
                        Html.FROM_HTML_MODE_LEGACY
                    )
                )
            }
        }
    }

    /**
     * On error the point fund error string replaces the text, and bolding still follows
     * isBindable.
     */
    fun bindErrorText(isBindable: Boolean?, isError: Boolean, view: FontableTextView, text: String?) {
        bindText(
            isBindable, view, if (isError) {
                fragment.getString(R.string.point_fund_error_text)
            } else {
                text
            }
        )
    }


    /**
     * Fills the card's texts from the view model. Missing model parts reach the text helpers as
     * null.
     */
    fun updateViews() {
        val row1Starting = binding.futureHistoryView.footerSection.labelView
        val row1Ending = binding.futureHistoryView.footerSection.titleView
        val row2Starting = binding.futureHistoryView.footerSection.footerView
        val row2Ending = binding.futureHistoryView.headerSection.titleText
        val row2Hint = binding.futureHistoryView.headerSection.footerText

        val mnoCommonModel = viewModel.mnoGrantedPointLayoutModel?.mnoBreakDownArea

        TextStyleUtils.setBoldText(row1Starting, mnoCommonModel?.mnoMobileTitle)
        TextStyleUtils.setBoldText(row1Ending, mnoCommonModel?.mnoDiamondRankTitle)
        val text = viewModel.mnoGrantedPointLayoutModel?.mnoTutorialAreaModel?.mnoPointTutorial

        // With the panda theme the rows are bold, and otherwise they are rendered as HTML.
        if (viewModel.isPanda) {
            TextStyleUtils.setBoldText(row2Starting, text)
            TextStyleUtils.setBoldText(row2Ending, viewModel.pointCentralSettingTitle)
            TextStyleUtils.setBoldText(row2Hint, viewModel.pointCentralSettingPointUsageSettingsText)
        } else {
            TextStyleUtils.setHtmlContent(row2Starting, text)
            TextStyleUtils.setHtmlContent(row2Ending, viewModel.pointCentralSettingTitle)
            TextStyleUtils.setHtmlContent(row2Hint, viewModel.pointCentralSettingPointUsageSettingsText)
        }


        // The interest and investment captions pass null for isBindable, so they are bold under
        // any theme.
        val isInterestStateError = viewModel.navDrawerHighFiveController.isInterestedPointError(viewModel)
        val interestText = fragment.getString(R.string.interest_start)

        bindErrorText(null, isInterestStateError, binding.pointInterestView.subtitleText, interestText)

        // Missing fund data counts as no error, since only an explicit true matches.
        val isInvestmentStateError = viewModel.pointFundData?.isPointFundStateError == true
        val investText = fragment.getString(R.string.investment_start)

        bindErrorText(null, isInvestmentStateError, binding.pointInvestView.captionText, investText)


        bindText(viewModel.isPanda, binding.investExpandView.secondaryText, fragment.getString(R.string.point_invest))
        bindText(viewModel.isPanda, binding.investExpandView.captionText, fragment.getString(R.string.point_bitcoin))
        // The failed text fills the title and footer rows as their normal text, not as an error
        // replacement.
        val failedText = fragment.getString(R.string.point_fund_failed_text)
        bindText(viewModel.isPanda, binding.investExpandView.titleText, failedText)


        val brokerPartialDataModel = viewModel.pointFundData?.partialDataModel
        // The invest row shows the error text only when partial data exists and the invest point
        // has been used. With no partial data the start text shows. The bitcoin row below applies
        // the same rule with its own flag.
        val isInvestCheckError: Boolean = (brokerPartialDataModel != null) && !brokerPartialDataModel.hasInvestPointNeverUsed

        bindErrorText(viewModel.isPanda, isInvestCheckError, binding.investExpandView.hintText, investText)


        bindText(viewModel.isPanda, binding.investExpandView.footerText, failedText)
        val bitcoinPartialDataModel = viewModel.pointFundData?.partialDataModel
        val isBitcoinCheckError = (bitcoinPartialDataModel != null) && !bitcoinPartialDataModel.hasBitcoinPointNeverUsed
        bindErrorText(
            viewModel.isPanda,
            isBitcoinCheckError,
            binding.investExpandView.statusText,
            investText
        )

    }

    /**
     * Called by the half modal when it closes, after which the card's data is loaded again.
     */
    override fun onClose() {
        dismissed = true
        fragment.loadData()
    }
    /**
     * Set once the interest modal has closed. Nothing here resets it to false.
     */
    var dismissed = false
    /**
     * Tracking and opening the modal need the speech bubble key. The bubble is still hidden and
     * the click time saved without it. The time is stored as an ISO-8601 offset date-time string,
     * and apply writes it asynchronously.
     */
    fun onSpeechBubbleClick() {
        viewModel.pointFundRatKeyData?.speechBubbleRatKey?.let {
            ratService.trackTarget(it)
            showInterestModal()
        }
        binding.speechBubble.container.visibility = View.GONE
        val editor = fragment.sharedPref.edit()
        editor.putString(
            "home_speech_click_bubble_point_interest",
            OffsetDateTime.now().toString()
        )
        editor.apply()
    }

    /**
     * Without an activity nothing is shown.
     */
    fun showInterestModal() {
        val parentActivity = fragment.getActivity()
        if (parentActivity != null) {
            val fragmentManager = parentActivity.supportFragmentManager
            if (fragmentManager != null) {
                // One modal instance is shared through activeInstance and created on first use.
                // Each call sets this presenter as its close listener, so the latest caller gets
                // onClose.
                if (TorviDexPointInterestHalfModalFragment.activeInstance == null) {
                    TorviDexPointInterestHalfModalFragment.activeInstance =
                        TorviDexPointInterestHalfModalFragment()
                }
                val fragmentModal = TorviDexPointInterestHalfModalFragment.activeInstance
                fragmentModal?.setOnCloseListener(this)
                // Showing a fragment that is already added would fail, so a modal already on
                // screen is skipped.
                if (fragmentModal != null && !fragmentModal.isAdded) {
                    fragmentModal.show(fragmentManager, fragmentModal.tag)
                }
            }
        }
    }

    /** Auto start of the interest spotlight is offered once per card. */
    var shouldAutoStartInterest = true

    /**
     * Each click entry point builds a fresh listener and calls onClick with no view, and the index
     * picks the branch. For example, FundAndToggleClickListener with 1 toggles the diamond panel,
     * and with 0 it opens the bitcoin page.
     */
    fun onRankClicked() = RankAndTutorialClickListener(this, 0).onClick(null)
    fun onBigTotalPointClicked() = PointInfoNetworkClickListener(this, 0).onClick(null)
    fun onTotalPointClicked() = PointInfoClickListener(this, 0).onClick(null)
    fun onCentralSettingHelpClicked() = PointInfoNetworkClickListener(this, 1).onClick(null)
    fun onCentralSettingTitleClicked() = PointInfoClickListener(this, 1).onClick(null)
    fun onFuturePointClicked() = PointInfoCalendarClickListener(this, 0).onClick(null)
    fun onPointInterestClicked() = PointInfoExpiryClickListener(this, 0).onClick(null)
    fun onPointHistoryClicked() = PointInfoDetailsClickListener(this, 1).onClick(null)
    fun onMnoPointClicked() = FundAndToggleClickListener(this, 1).onClick(null)
    fun onPointFundClicked() = PointInfoDetailsClickListener(this, 0).onClick(null)
    fun onTermPointClicked() = PointInfoExpiryClickListener(this, 1).onClick(null)
    fun onBitcoinPointClicked() = FundAndToggleClickListener(this, 0).onClick(null)
    /**
     * Opens the same modal as the speech bubble, but without tracking or hiding the bubble.
     */
    fun onInterestStartClicked() = showInterestModal()

    fun onInterestStartCloseClicked() {
        // GONE frees the view's space. Nothing is stored about the close.
        binding.interestStartView.root?.visibility = View.GONE
    }

    /** The invest page opens through the given navigator, tracked under its RAT key. */
    fun onInvestPointClicked(urlNavigator: UrlNavigator) {
        // With no invest key nothing is tracked or opened. The URL may still be null when passed
        // on.
        viewModel.pointFundRatKeyData?.investPointRatKey?.let { ratKey ->
            ratService.trackTarget(ratKey)
            urlNavigator.navigate(fragment.activity as MainActivity, viewModel.pointFundWebUrlData?.investPointWebUrl)
        }
    }

    /** Hidden (keeping its space) while the slot animation is to play over it. */
    fun setTotalPointVisibility(isVisible: Boolean) {
        binding.totalPointView.tvTotalPoint?.visibility = if (isVisible) View.VISIBLE else View.INVISIBLE
    }

    /** Puts the point views back to their state without the grant animation. */
    fun resetSoldeLiaViews() {
        // The four animation views are cleared and removed from the layout. The point texts and
        // icons are then shown as at rest.
        listOf(binding.ivTotalPointAnim, binding.ivInvestPointAnim, binding.ivFuturePointAnim, binding.ivTotalPointSlotAnim)
            .forEach {
                it?.setImageDrawable(null)
                it?.visibility = View.GONE
            }
        setTotalPointVisibility(true)
        binding.pointInvestView.tvInvestPoint?.visibility = View.VISIBLE
        binding.futureHistoryView.tvFuturePoint?.visibility = View.VISIBLE
        resetIcons()
    }

    /** Shows the card with the result the view model now holds. */
    fun renderPointInfoCardView(fragment: PointInfoCardFragment, imageLoaderService: ImageLoaderService, analyticsService: RatTracker) {
        // The fragment argument, which shadows the property, switches the layout. Texts are filled
        // before notifyChange, so manual texts and bindings refresh together.
        fragment.setLayoutState(ViewSwitchState.SHOW_MAIN_LAYOUT)
        updateViews()
        viewModel.notifyChange()
    }

    /** The history panda shows only with the panda theme and once it has been illustrated. */
    fun setPandaViewsVisibility(theme: Int, pandaIllustrated: Boolean) {
        // Both the panda theme and the illustrated flag are needed. Otherwise all three panda
        // views are GONE.
        val visibility = if (AppTheme.fromValue(theme) == AppTheme.PANDA && pandaIllustrated) View.VISIBLE else View.GONE
        binding.futureHistoryView.ivHistoryPanda?.visibility = visibility
        binding.futureHistoryView.ivHistoryPandaBubble?.visibility = visibility
        binding.futureHistoryView.tvHistoryPandaBubble?.visibility = visibility
    }

    /**
     * With the panda theme the history button's panda and its bubble are drawn; returns whether
     * the panda is now illustrated.
     */
    fun illustrateHistoryButtonPanda(theme: Int, context: Context, commonUIService: ViewVisibilityUtil, pandaIllustrated: Boolean): Boolean {
        val isPanda = AppTheme.fromValue(theme) == AppTheme.PANDA
        // The drawable is set only on the first illustration. Visibility then follows the theme
        // alone, because isPanda is passed as the illustrated flag. For example, with the panda
        // theme and false, the image is set, the views are shown and true is returned.
        if (isPanda && !pandaIllustrated) {
            binding.futureHistoryView.ivHistoryPanda?.setImageResource(R.drawable.ic_chevron_right_panda)
        }
        setPandaViewsVisibility(theme, isPanda)
        return isPanda
    }

    /** The card has its data: the home screen stops waiting for it. */
    fun onPointInfoLoaded() {
        fragment.notifyFragmentLoaded()
    }
}
