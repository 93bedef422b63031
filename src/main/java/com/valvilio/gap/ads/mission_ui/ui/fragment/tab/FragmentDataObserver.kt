/*
 * Routes LiveData updates to the home screen's cards: each public constructor pairs one target
 * with a fixed type code, and onChanged casts both the target and the observed value according to
 * that code. Each branch writes the value into the target's view model, adapters and bound views,
 * and then notifies the bindings. Several branches share one pattern. They clear a refreshing or
 * completed flag and set the ready state, log the request id, filter and sort banners before
 * giving them to an adapter, and send analytics for what appears. The observer keeps no state
 * besides type and target, so every change lands on the target. Type 6 goes to handleSbcInfo,
 * which stops early when headline, subheadline or banners are missing.
 */
package com.valvilio.gap.ads.mission_ui.ui.fragment.tab

import com.valvilio.gap.ads.mission_core.data.MissionData
import android.content.Context
import android.graphics.Typeface
import android.text.Html
import android.text.SpannableString
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.TextUtils
import android.text.style.StyleSpan
import android.view.View

import androidx.lifecycle.Observer

import app.rat.RatTracker
import jp.co.valvilio.cytevan.android.BR
import norbelio.state.NorbeLioEvent
import app.model.Answer
import app.model.VisibilityState
import home.push.ErrorMessagePoster
import app.melbemex.NorbeLioController
import cyrovan.CyroVanBigBannerComparator
import cyrovan.CyroVanSmallBannerComparator
import app.logging.LogErrorType
import cybedex.viewmodel.LoadBannersLambda
import app.binding.TextStyleUtils
import pointstate.PointInfoState

import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Locale

import jp.co.valvilio.cytevan.android.R
import jp.co.valvilio.cytevan.android.common.Constant.AppTheme
import jp.co.valvilio.cytevan.android.dto.sollatra.DiscoverLocalDTO
import jp.co.valvilio.cytevan.android.model.sollatra.SollaTraStateEnums
import jp.co.valvilio.cytevan.android.model.sollatra.secondary.SecondarySollaTraInfoModel
import jp.co.valvilio.cytevan.android.model.norbelio.NorbeLioApiModel
import jp.co.valvilio.cytevan.android.model.cyrovan.CyroVanModel
import jp.co.valvilio.cytevan.android.model.cyrovan.MonthDayDateModel
import jp.co.valvilio.cytevan.android.model.cyrovan.smallbanner.CyroVanSmallBanners
import jp.co.valvilio.cytevan.android.model.inappmessage.InAppDataModel
import jp.co.valvilio.cytevan.android.model.pointinfo.PointInfoModel
import jp.co.valvilio.cytevan.android.model.garvevia.GarveViaImageLoadedStatus
import jp.co.valvilio.cytevan.android.model.garvevia.GarveViaImageType
import jp.co.valvilio.cytevan.android.model.garvevia.GarveViaImagesLoadedModel
import jp.co.valvilio.cytevan.android.model.garvevia.GarveViaModel
import jp.co.valvilio.cytevan.android.model.garvevia.GarveViaState
import jp.co.valvilio.cytevan.android.model.welvarix.SbInfoEnums
import jp.co.valvilio.cytevan.android.model.welvarix.TallaLioModel
import jp.co.valvilio.cytevan.android.model.welvarix.SbcInfoModel
import jp.co.valvilio.cytevan.android.view.home.sollatra.secondary.CybeDexCardFragment
import jp.co.valvilio.cytevan.android.view.home.cyrovan.CyroVanCardFragment
import jp.co.valvilio.cytevan.android.view.home.inappmessage.InAppMessageFragment
import jp.co.valvilio.cytevan.android.view.home.pointinfocard.PointInfoCardFragment
import jp.co.valvilio.cytevan.android.view.home.garvevia.GarveViaCardFragment
import jp.co.valvilio.cytevan.android.view.home.welvarix.WelvaRixFragment

/**
 * LiveData observer shared by several home cards; [type] selects how [target]
 * handles the observed value.
 */
class FragmentDataObserver private constructor(val type: Int, val target: Any) : Observer<Any?> {

    /**
     * Each public constructor fixes the type code, so type and target always belong together.
     */
    constructor(fragment: RakutenRewardMissionFragment) : this(0, fragment)

    constructor(fragment: CybeDexCardFragment) : this(1, fragment)

    constructor(fragment: CyroVanCardFragment) : this(2, fragment)

    constructor(fragment: InAppMessageFragment) : this(3, fragment)

    constructor(fragment: PointInfoCardFragment) : this(4, fragment)

    constructor(fragment: GarveViaCardFragment) : this(5, fragment)

    constructor(fragment: WelvaRixFragment) : this(6, fragment)

    /**
     * The controller gets code 7, which onChanged handles in its else branch rather than in a
     * numbered one.
     */
    constructor(controller: NorbeLioController) : this(7, controller)

    /**
     * Types 0 to 6 each cast target to the matching fragment. Any other type goes to the
     * NorbeLioController branch; because the primary constructor is private, only 7 can
     * reach it. A value of the wrong class throws ClassCastException.
     */
    override fun onChanged(value: Any?) {
        when (type) {
            // The list goes straight to updateMissions, and a null value is passed on as null; the
            // element type is not checked because the cast is unchecked under erasure.
            0 -> {
                @Suppress("UNCHECKED_CAST")
                (target as RakutenRewardMissionFragment).updateMissions(value as List<MissionData>?)
            }
            1 -> {
                // Unlike the other branches, the refresh reset below runs before the value is
                // checked for null.
                val self = target as CybeDexCardFragment
                val model = value as SecondarySollaTraInfoModel?

                val vm = self.cybeDexCardViewModel
                // A pending refresh ends on the first value that arrives: the flag is cleared, the
                // update time is stamped from the date service and the state becomes ready.
                if (vm.isRefreshing) {
                    vm.isRefreshing = false
                    vm.lastUpdateTime = vm.cybeDexViewModelDTO.dateService.getCurrentMillis()
                    vm.mutableState.value = PointInfoState.PointInfoReady
                }
                // From here the model must be non-null; a null value ends the call with
                // NullPointerException after the refresh reset above has already run.
                model!!

                self.appComponent.logService.logTimedEvent("CybeDexCardFragment:request id:" + model.requestId)

                val discoverData = model.data
                val discoverState = model.data?.state
                // The block runs only when both data and state are present, and its result is used
                // here only to tell null from non-null.
                val block = LoadBannersLambda(vm)
                // Missing data, a missing state, or a null result from the block all mark the data
                // as missing. Otherwise the block sets the flag from the kept banners.
                val applied = if (discoverData != null && discoverState != null) {
                    block.invoke(discoverData, discoverState)
                } else {
                    null
                }
                if (applied == null) {
                    vm.isBannerEmpty = true
                }

                // The title is read after the block has run. It is wrapped in bold and parsed as
                // legacy HTML, so any markup inside it is interpreted too; a null title leaves the
                // previous text in place.
                val subtitleView = self.cybeDexBinding.subtitleText
                val title = self.cybeDexCardViewModel.title
                if (title != null) {
                    subtitleView.text = Html.fromHtml("<b>$title</b>", Html.FROM_HTML_MODE_LEGACY)
                }

                // The adapter receives the list even when it is empty, so an empty list clears the
                // shown items; a null list leaves the adapter untouched.
                val banners = self.cybeDexCardViewModel.banners
                if (banners != null) {
                    val cybeDexBannerAdapter = self.adapter
                    cybeDexBannerAdapter.items = banners
                    cybeDexBannerAdapter.notifyDataSetChanged()
                    if (banners.isNotEmpty()) {
                        // One click event is sent per banner with a non-empty id; for example, ids
                        // a, null and b send two events whose labels end in _a and _b.
                        for (featureBannersData in banners) {
                            val bannerId = featureBannersData.id
                            if (!bannerId.isNullOrEmpty()) {
                                val analyticsService = self.analyticsService
                                analyticsService.trackClick("top", "ptc_app_top_discover_$bannerId")
                            }
                        }
                    }
                }

                // The theme setting is read from local preferences on every update, so a changed
                // theme applies from the next value on. isPandaTheme is true only when the stored
                // value maps to AppTheme.PANDA.
                val repositoryFactory = self.repositoryFactory
                val requireContext = self.requireContext()
                val discoverLocalDTO = DiscoverLocalDTO(repositoryFactory.provideLocalAppPreferences(requireContext))
                val themeId = discoverLocalDTO.localDatRepo.pandaSetting
                vm.isPandaTheme = AppTheme.fromValue(themeId) == AppTheme.PANDA
                // The notify comes last so that bindings see the banners, the title and the theme
                // flag together.
                vm.notifyStateChanged()
            }
            // A null model is ignored completely; nothing is reset or notified.
            2 -> {
                val self = target as CyroVanCardFragment
                val model = value as CyroVanModel?
                if (model != null) {
                    val vm = self.viewModel
                    // Notifies once before any field changes and once more at the end of the
                    // branch, so bindings get the final values.
                    vm.notifyChange()

                    self.appComponent.logService.logTimedEvent("EvolveDiscoverFragment:request id:" + model.requestId)

                    // Unlike types 1 and 7, the timestamp and the ready state are set on every
                    // non-null value, not only while refreshing.
                    vm.timestamp = vm.viewModelDTO.dateService.getCurrentMillis()
                    vm.uiState.value = PointInfoState.PointInfoReady

                    val data = model.data
                    if (data != null) {
                        val stateEnums = data.state
                        val stateValue = stateEnums?.value
                        val stateEnum = SollaTraStateEnums.VISIBLE
                        // The card is visible only when the state's value equals that of VISIBLE;
                        // a null state gives false.
                        vm.isVisible = stateValue == stateEnum.value
                        vm.subheadline = data.bigBannersArea?.subHeadline
                        vm.headline = data.bigBannersArea?.headline
                        // Both icon URLs come from the same big-banner area; the boolean picks the
                        // regular or the panda variant.
                        vm.iconUrl =
                            vm.getBannerImageUrl(data.bigBannersArea, false)
                        vm.pandaIconUrl =
                            vm.getBannerImageUrl(data.bigBannersArea, true)
                        vm.caption = data.smallBannersArea?.headline
                    }
                    // Missing data replaces the ready state set above with an error state and
                    // hides the card. The rest of the branch still runs, and both banner lists
                    // then come out empty.
                    if (data == null) {
                        vm.isVisible = false
                        vm.uiState.value = PointInfoState.ErrorState("")
                    }

                    val uiService = self.eventHandler

                    val loggerService = self.appComponent.logService
                    val requestTime = model.requestTime
                    // The fields start empty, and if any one stays empty the title label is hidden
                    // below.
                    var dateModel = MonthDayDateModel("", "", "")
                    try {
                        // Expects ISO-8601 with an offset, such as yyyy-MM-ddTHH:mm:ss+09:00. The
                        // month and day patterns give numbers without leading zeros, and the
                        // day-name pattern adds a fixed suffix to the short weekday name in the
                        // Japanese locale.
                        val format = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ssXXX", Locale.JAPAN)
                        val month = SimpleDateFormat("M", Locale.JAPAN)
                        val day = SimpleDateFormat("d", Locale.JAPAN)
                        val dayName = SimpleDateFormat("EEE曜日", Locale.JAPAN)
                        // A null request time leaves the fields empty without any exception.
                        if (requestTime != null) {
                            val date = format.parse(requestTime)
                            if (date != null) {
                                dateModel = dateModel.copy(month.format(date), day.format(date), dayName.format(date))
                            }
                        }
                    } catch (e: ParseException) {
                        loggerService.logException(e, LogErrorType.ParseError)
                    } catch (e: IllegalArgumentException) {
                        loggerService.logException(e, LogErrorType.IllegalArgumentError)
                    }

                    if (dateModel.dayInMonth.isEmpty() || dateModel.dayNameInWeek.isEmpty() || dateModel.month.isEmpty()) {
                        // INVISIBLE, not GONE, so the label keeps its space in the layout.
                        uiService.binding.titleLabel.visibility = View.INVISIBLE
                    } else {
                        uiService.binding.titleLabel.visibility = View.VISIBLE
                        val titleLabel = uiService.binding.titleLabel
                        // Builds month, suffix, day, suffix, line break and weekday name as
                        // separately styled pieces, with the numbers at size 16 and the rest at
                        // 11. Starting with an empty SpannableStringBuilder makes every concat
                        // return a Spanned result, so the casts hold.
                        val spannableStringBuilder = SpannableStringBuilder("")
                        val spannedN = TextUtils.concat(
                            spannableStringBuilder,
                            uiService.styledText(
                                dateModel.month,
                                uiService.binding.titleLabel,
                                16.0f,
                                "font/RakutenRounded_A_SBd.ttf"
                            )
                        ) as Spanned
                        val spanned2 = TextUtils.concat(
                            spannedN,
                            uiService.styledText(
                                "月",
                                uiService.binding.titleLabel,
                                11.0f,
                                "font/Roboto-Regular.ttf"
                            )
                        ) as Spanned
                        val spanned3 = TextUtils.concat(
                            spanned2,
                            uiService.styledText(
                                dateModel.dayInMonth,
                                uiService.binding.titleLabel,
                                16.0f,
                                "font/RakutenRounded_A_SBd.ttf"
                            )
                        ) as Spanned
                        val spanned4 = TextUtils.concat(
                            spanned3,
                            uiService.styledText(
                                "日",
                                uiService.binding.titleLabel,
                                11.0f,
                                "font/Roboto-Regular.ttf"
                            )
                        ) as Spanned
                        val spanned5 = TextUtils.concat(
                            spanned4,
                            uiService.styledText(
                                "\n",
                                uiService.binding.titleLabel,
                                11.0f,
                                "font/Roboto-Regular.ttf"
                            )
                        ) as Spanned
                        titleLabel.text = TextUtils.concat(
                            spanned5,
                            uiService.styledText(
                                dateModel.dayNameInWeek,
                                uiService.binding.titleLabel,
                                11.0f,
                                "font/Roboto-Regular.ttf"
                            )
                        ) as Spanned
                    }

                    val bannerViewModel = uiService.viewModel
                    // Drops banners with an empty deadline unless both entry status and deadline are absent
                    val bigBanners = model.data?.bigBannersArea?.banners
                        ?.filter { banner ->
                            bannerViewModel.isValidImageUrl(banner.imageUrl) &&
                                bannerViewModel.viewModelDTO.appUtil
                                    .isValidUrl(banner.linkUrl) &&
                                bannerViewModel.isValidEntry(
                                    banner.id,
                                    banner.priority
                                ) &&
                                !(banner.campaignDeadline.isNullOrEmpty() &&
                                    (banner.entryStatus != null || banner.campaignDeadline != null))

                        }?.toMutableList() ?: mutableListOf()

                    // Sorting happens only when there are at least two banners; the first check is
                    // already implied by the second.
                    if (bigBanners.isNotEmpty() && bigBanners.size > 1) {
                        bigBanners.sortWith(
                            CyroVanBigBannerComparator()
                        )
                    }

                    // Small banners pass the same three checks as big ones, but without the
                    // deadline rule.
                    val smallBanners = model.data?.smallBannersArea?.banners
                        ?.filter { banner ->
                            bannerViewModel.isValidImageUrl(banner.imageUrl) &&
                                bannerViewModel.viewModelDTO.appUtil
                                    .isValidUrl(banner.linkUrl) &&
                                bannerViewModel.isValidEntry(
                                    banner.id,
                                    banner.priority
                                )

                        }?.toMutableList() ?: mutableListOf()

                    if (smallBanners.isNotEmpty() && smallBanners.size > 1) {
                        smallBanners.sortWith(
                            CyroVanSmallBannerComparator()
                        )
                    }

                    // canLoad shows whether any big banner survived. The adapter is updated only
                    // when at least one did, so an empty result leaves the earlier banners in the
                    // adapter.
                    if (bigBanners.isNotEmpty()) {
                        uiService.viewModel.canLoad = true
                        uiService.bigBannerAdapter?.let {
                            it.banners = bigBanners
                            it.notifyDataSetChanged()
                        }
                        // The ids of the whole list go into a single appear event, not one event
                        // per banner; big banners are built with Answer.NO and small ones with
                        // Answer.YES.
                        val bigBannerIds = uiService.viewModel.buildBannerIds(
                            bigBanners,
                            Answer.NO
                        )
                        val cardFragment = uiService.fragment
                        val trackerFactory = uiService.dependencies
                        val requireActivity = cardFragment.requireActivity()
                        trackerFactory.provideRatTracker(requireActivity).trackPtnEvent(
                            "top",
                            "appear",
                            bigBannerIds,
                            "ptc_app_top_dailycpnarea_big_banner"
                        )
                    } else {
                        uiService.viewModel.canLoad = false
                    }

                    if (smallBanners.isNotEmpty()) {
                        uiService.viewModel.canRefresh = true
                        val smallBannerIds = uiService.viewModel.buildBannerIds(
                            smallBanners,
                            Answer.YES
                        )
                        val cardFragment = uiService.fragment
                        val trackerFactory = uiService.dependencies
                        val requireActivity = cardFragment.requireActivity()
                        trackerFactory.provideRatTracker(
                            requireActivity
                        ).trackPtnEvent(
                            "top",
                            "appear",
                            smallBannerIds,
                            "ptc_app_top_dailycpnarea_small_banner"
                        )
                        // The fixed image entry is added after sorting and after the ids are
                        // built, so it always comes last and never appears in the tracked ids.
                        smallBanners.add(
                            CyroVanSmallBanners(
                                "", "https://points.example/img/app/discovery_area/CTA_view_more.png", "", null
                            )
                        )

                        // As with the big list, the adapter is replaced only when at least one
                        // small banner survived.
                        uiService.smallBannerAdapter?.let {
                            it.banners = smallBanners
                            it.notifyDataSetChanged()
                        }
                    } else {
                        uiService.viewModel.canRefresh = false
                    }

                    // The card is hidden only when both lists are empty; either list alone keeps
                    // it shown.
                    if (bigBanners.isEmpty() && smallBanners.isEmpty()) {
                        uiService.viewModel.setVisibility(VisibilityState.HIDE)
                    }

                    // The headline was copied into the view model above, and a null headline
                    // leaves the previous summary text.
                    val title = uiService.viewModel.headline
                    if (title != null) {
                        uiService.binding.summaryText.text =
                            Html.fromHtml("<b>$title</b>", Html.FROM_HTML_MODE_LEGACY)
                    }

                    // Bolds the whole date text. This also runs when the view was made invisible
                    // above, and then it bolds whatever text the view already held.
                    uiService.binding.titleLabel.let {
                        // The span covers the range from 0 to the length of the current text, so
                        // an empty text receives an empty span.
                        val spannableString = SpannableString(it.text)
                        spannableString.setSpan(
                            StyleSpan(
                                Typeface.BOLD
                            ), 0, spannableString.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
                        )
                        it.text = spannableString
                    }

                    val smallTitle = uiService.viewModel.caption
                    if (smallTitle != null) {
                        uiService.binding.footnoteText.text =
                            Html.fromHtml("<b>$smallTitle</b>", Html.FROM_HTML_MODE_LEGACY)
                    }

                    // Both lists go back to the first item after every update; a null RecyclerView
                    // is skipped.
                    uiService.bigBannerRecyclerView?.scrollToPosition(0)
                    uiService.smallBannerRecyclerView?.scrollToPosition(0)

                    vm.notifyChange()
                }
            }
            3 -> {
                val self = target as InAppMessageFragment
                // A null model is ignored and the view model keeps its earlier texts.
                val inAppDataModel = value as InAppDataModel?
                if (inAppDataModel != null) {
                    val vm = self.viewModel
                    vm.type = inAppDataModel.type
                    vm.labelThreeText = inAppDataModel.message
                    vm.labelOneText = inAppDataModel.expandableMessage
                    vm.labelTwoText = inAppDataModel.linkTitle
                    vm.labelTwoSuffix = inAppDataModel.linkUrl

                    // Only a link (title and url) without an expandable message
                    if (vm.labelOneText.isNullOrEmpty() &&
                        vm.labelTwoText.isNullOrEmpty().not() &&
                        vm.labelTwoSuffix.isNullOrEmpty().not()
                    ) {
                        vm.isLinkOnly = true
                    } else {
                        vm.isLinkOnly = false
                    }
                    // BR._all refreshes every bound property in one call, after isLinkOnly has
                    // been settled.
                    vm.callbacks.notifyCallbacks(vm, BR._all, null)
                }
            }
            4 -> {
                // All handling, including a null value, is left to handlePointInfoResult.
                val self = target as PointInfoCardFragment
                val pointInfoModel = value as PointInfoModel?
                self.handlePointInfoResult(pointInfoModel)
            }
            5 -> {
                val self = target as GarveViaCardFragment
                val model = value as GarveViaModel?
                if (model != null) {

                    // A null model skips everything below, including the cached links.
                    self.appComponent.logService.logTimedEvent("GarveViaCardFragment:request id:" + model.requestId)

                    val vm = self.viewModel
                    val garveViaDataModel = model.data
                    if (garveViaDataModel != null) {
                        // Any state other than DISABLED enables the card, and a null state counts
                        // as enabled too.
                        vm.isEnabled = garveViaDataModel.state != GarveViaState.DISABLED
                        vm.title = garveViaDataModel.headline
                        vm.subtitle = garveViaDataModel.subHeadline
                        vm.category = garveViaDataModel.newArticle?.caption
                        vm.imageUrl =
                            garveViaDataModel.upcomingArticle?.title
                        vm.linkUrl =
                            garveViaDataModel.upcomingArticle?.caption
                        vm.description =
                            garveViaDataModel.previousArticle?.title
                        vm.label =
                            garveViaDataModel.previousArticle?.caption
                        vm.pastArticleLinkText =
                            garveViaDataModel.previousArticleLink?.text
                        // The run block ends in an assignment, so it returns Unit and never null;
                        // the fallback runs only when previousArticle itself is null.
                        garveViaDataModel.previousArticle?.run {
                            vm.isExpiryClickable =
                                linkUrl.isNullOrEmpty().not()
                        } ?: run {
                            vm.isExpiryClickable = false
                        }
                        garveViaDataModel.previousArticleLink?.run {
                            vm.isPointsEnabled = linkUrl.isNullOrEmpty().not()
                        } ?: run {
                            vm.isPointsEnabled = false
                        }
                    }
                    // Each of the three texts is set only when its source is non-null; otherwise
                    // the earlier text stays.
                    model.data?.headline?.let {
                        self.binding.dateText.text = Html.fromHtml("<b>$it</b>", Html.FROM_HTML_MODE_LEGACY)
                    }
                    model.data?.upcomingArticle?.title?.let {
                        self.binding.labelText.text = Html.fromHtml("<b>$it</b>", Html.FROM_HTML_MODE_LEGACY)
                    }
                    model.data?.previousArticle?.title?.let {
                        self.binding.subtitleText.text = Html.fromHtml("<b>$it</b>", Html.FROM_HTML_MODE_LEGACY)
                    }

                    // The same four URLs decide below whether any image can load at all, and they
                    // are then passed on for loading.
                    val originalHeaderImageUrl = model.data?.headlineImage?.imageUrl
                    val originalLatestImageUrl = model.data?.newArticle?.imageUrl
                    val originalUpcomingImageUrl = model.data?.upcomingArticle?.imageUrl
                    val originalPastImageUrl =
                        model.data?.previousArticle?.imageUrl

                    if (!self.viewModel.isFeatureAvailable(originalHeaderImageUrl, self.appUtil) &&
                        !self.viewModel.isFeatureAvailable(originalLatestImageUrl, self.appUtil) &&
                        !self.viewModel.isFeatureAvailable(originalUpcomingImageUrl, self.appUtil) &&
                        !self.viewModel.isFeatureAvailable(originalPastImageUrl, self.appUtil)) {
                        // No image can load: the card ends in its error state, as when all four fail.
                        self.viewModel.handleError(null, null)
                    } else {
                        // The four loads report into a fresh model; checkImagesLoaded acts on the fourth report.
                        val pending = GarveViaImageLoadedStatus.DEFAULT
                        self.viewModel.imagesLoadedModel = GarveViaImagesLoadedModel(pending, pending, pending, pending)
                        // Each image goes into the view the binding shows while its section has not failed.
                        self.loadImage(originalHeaderImageUrl, self.binding.medalIcon, GarveViaImageType.HEADLINE_IMAGE)
                        self.loadImage(originalLatestImageUrl, self.binding.bannerIcon, GarveViaImageType.LATEST_IMAGE)
                        self.loadImage(originalUpcomingImageUrl, self.binding.chevronIcon, GarveViaImageType.UPCOMING_IMAGE)
                        self.loadImage(originalPastImageUrl, self.binding.closeIcon, GarveViaImageType.PAST_IMAGE)

                        // Removing the task before posting keeps at most one show task pending, so
                        // repeated updates push it to 8000 ms after the latest one.
                        self.handler.removeCallbacks(self.sendRatShowTask)
                        self.handler.postDelayed(self.sendRatShowTask, 8000L)
                    }

                    // The three links are cached on both paths, even when no image can load.
                    self.cachedSource = model.data?.newArticle?.linkUrl
                    self.cachedTarget = model.data?.previousArticle?.linkUrl
                    self.cachedLabel = model.data?.previousArticleLink?.linkUrl
                }
            }
            6 -> {
                // handleSbcInfo casts both the target and the value itself.
                handleSbcInfo(value)
            }
            else -> {
                // Only code 7 reaches this branch, and a null model is ignored.
                val self = target as NorbeLioController
                val norbeLioApiModel = value as NorbeLioApiModel?
                if (norbeLioApiModel != null) {
                    val vm = self.norbeLioViewModel
                    // As in type 1, the ready state is set only when a refresh was pending.
                    if (vm.isRefreshing) {
                        vm.isRefreshing = false
                        vm.cardState.value = PointInfoState.PointInfoReady
                    }
                    // The current offset date-time is stored as a string as the last launch on
                    // every non-null value, whether or not a refresh was pending.
                    vm.dependencies.localDataRepo.setLastAppLaunch(
                        vm.dependencies.dateService.getOffsetDateTimeNow().toString()
                    )
                    // The coaching screen collects coachingState and shows the new data.
                    self.norbeLioUiService.coachingState.value = NorbeLioEvent.UpdateData(
                            norbeLioApiModel
                        )
                }
            }
        }
    }

    /** Applies SB card info to the view model and the card's views. */
    private fun handleSbcInfo(data: Any?) {
        // Follows the same pattern as the other branches: a null model does nothing, and the
        // request id is logged first.
        val self = target as WelvaRixFragment
        val model = data as SbcInfoModel?
        if (model != null) {
            self.appComponent.logService.logTimedEvent("WelvaRixFragment:request id:" + model.requestId)
            val vm = self.welvaRixViewModel

            val sbcInfoModel = model.data
            val state = sbcInfoModel.state
            // Fields are copied only for the VISIBLE state; any other state, and a null state,
            // just hide the list.
            if (state != null) {
                if (state == SbInfoEnums.SbState.VISIBLE) {
                    vm.listVisible = true
                    val abTestKey = sbcInfoModel.abTestModel?.testKey
                    val abTestResult = vm.splitKeyValue(abTestKey)
                    // The carousel is hidden only when the second part of the split test key is
                    // exactly none; any other value, null included, shows it.
                    vm.carouselVisible = abTestResult.second != "none"
                    vm.let { v ->
                        v.bannerDescription = sbcInfoModel.subHeadline
                        // take(20) keeps at most 20 characters, so a 25-character headline keeps
                        // its first 20.
                        v.keyword = sbcInfoModel.headline.toString().take(20)
                        // Each of these five fields falls back to an empty string when its source
                        // is null.
                        v.cardTitle = sbcInfoModel.headlineLogoUrl ?: ""
                        v.cardSubtitle = sbcInfoModel.headlineImageUrl ?: ""
                        v.cardLink = sbcInfoModel.headlineLinkUrl ?: ""
                        v.cardImageUrl = sbcInfoModel.backgroundTopImageUrl ?: ""
                        v.cardCode = sbcInfoModel.backgroundBottomImageUrl ?: ""
                        v.isEnabled = sbcInfoModel.entryStatus
                        v.bannerCode = sbcInfoModel.notYetEnteredMessage
                        v.bannerLink = sbcInfoModel.enteredMessageImageUrl
                        v.bannerTitle = sbcInfoModel.entryButtonText
                        v.startBonusUrl = sbcInfoModel.moreButtonUrl
                        // The user name is the family name, a space, then the given name.
                        v.userName = v.welvaRixDto.localDataRepo.familyName + " " + v.welvaRixDto.localDataRepo.givenName
                        v.banners = sbcInfoModel.banners
                    }
                } else {
                    vm.listVisible = false
                }
            } else {
                vm.listVisible = false
            }
            // Notifies after listVisible is settled on every path, including the hidden ones.
            vm.notifyPropertyChanged()

            if (vm.listVisible) {
                // The pattern view is tracked only for a visible list with a test model, and null
                // key parts are sent as the text null.
                sbcInfoModel.abTestModel?.let { abTest ->
                    val uiService = self.welvaRixUIService
                    val experimentResult = vm.splitKeyValue(abTest.testKey)
                    uiService.analyticsService.trackPatternView(
                        experimentResult.first ?: "null",
                        experimentResult.second ?: "null"
                    )
                }
            }

            // The subheadline is checked before the headline, so at most one error is posted
            // before the method returns.
            val subHeadline = sbcInfoModel.subHeadline
            val isHeadlineMissing: Boolean
            if (subHeadline.isNullOrEmpty()) {
                ErrorMessagePoster.post("", vm.uiState)
                isHeadlineMissing = true
            } else {
                val headline = sbcInfoModel.headline
                if (headline.isNullOrEmpty()) {
                    ErrorMessagePoster.post("", vm.uiState)
                    isHeadlineMissing = true
                } else {
                    isHeadlineMissing = false
                }
            }
            if (isHeadlineMissing) {
                return
            }

            // A null or empty banner list posts an error and stops, before the completed reset
            // below.
            val bannersList = sbcInfoModel.banners
            val isBannersValid = if (bannersList == null) {
                false
            } else {
                bannersList.isNotEmpty()
            }
            val isBannersError = if (isBannersValid) {
                false
            } else {
                ErrorMessagePoster.post("", vm.uiState)
                true
            }
            if (isBannersError) {
                return
            }

            // This reset comes after both checks, so an early return above leaves isCompleted set
            // and the state unchanged.
            if (vm.isCompleted) {
                vm.isCompleted = false
                vm.timestamp = vm.welvaRixDto.dateService.getCurrentMillis()
                vm.uiState.value = PointInfoState.PointInfoReady
            }

            // Stops for a hidden list, a hidden carousel or an existing error; the reset above has
            // already run by then.
            if (!vm.listVisible || !vm.carouselVisible || vm.hasError) {
                return
            }

            val banners = sbcInfoModel.banners
            val sbcListInternal = ArrayList<TallaLioModel>()
            // A banner is kept only when its image URL is non-empty, valid and an image URL, and
            // its link URL is non-empty and valid. For example, a valid image with a null link is
            // dropped.
            banners?.forEach { banner ->
                val isBannerValid = banner.bannerImageUrl != null &&
                    banner.bannerImageUrl!!.isNotEmpty() &&
                    vm.appUtil.isValidUrl(banner.bannerImageUrl) &&
                    vm.appUtil.isImageUrl(banner.bannerImageUrl)

                var isBannerAndLinkValid = false
                if (isBannerValid && banner.bannerLinkUrl != null &&
                    banner.bannerLinkUrl!!.isNotEmpty() &&
                    vm.appUtil.isValidUrl(banner.bannerLinkUrl)
                ) {
                    isBannerAndLinkValid = true
                }
                if (isBannerAndLinkValid) {
                    sbcListInternal.add(banner)
                }
            }

            val uiService = self.welvaRixUIService
            val sbcListAdapter = self.sbcListAdapter
            // Both adapters filter the same checked list by their own itemType. An adapter left
            // with nothing has its view set to GONE, otherwise VISIBLE.
            val filteredPointsList = vm.filterByType(
                sbcListAdapter.itemType,
                sbcListInternal
            )
            sbcListAdapter.banners = filteredPointsList
            sbcListAdapter.notifyDataSetChanged()
            if (sbcListAdapter.getItemCount() == 0) {
                uiService.binding.listLayout.setVisibility(View.GONE)
            } else {
                uiService.binding.listLayout.setVisibility(View.VISIBLE)
            }

            val sbcCarouselAdapter = self.sbcCarouselAdapter
            val carouselPointsList = vm.filterByType(
                sbcCarouselAdapter.itemType,
                sbcListInternal
            )
            sbcCarouselAdapter.banners = carouselPointsList
            sbcCarouselAdapter.notifyDataSetChanged()
            if (sbcCarouselAdapter.getItemCount() == 0) {
                uiService.binding.secondList.setVisibility(View.GONE)
            } else {
                uiService.binding.secondList.setVisibility(View.VISIBLE)
            }

            val layoutManager = self.layoutManager
            val entryStatus = sbcInfoModel.entryStatus
            // Scrolling is enabled only when entryStatus is exactly true, so null counts as false.
            // The list is reset to the start only in that case, and a null layout manager is
            // skipped.
            if (entryStatus == true) {
                layoutManager?.isScrollEnabled = true
                uiService.binding.secondList.scrollToPosition(0)
            } else {
                layoutManager?.isScrollEnabled = false
            }

            // The texts are set directly until data is loaded; after that, showErrorView() is called instead.
            if (!vm.isDataLoaded) {
                val binding = uiService.binding
                // The headline is cut to 20 characters as in the view model, and the subtitle puts
                // the user name into the R.string.san format.
                TextStyleUtils.setBoldText(binding.titleText, sbcInfoModel.headline.toString().take(20))
                TextStyleUtils.setBoldText(
                    binding.subtitleText,
                    String.format(
                        uiService.context.getString(R.string.san),
                        vm.userName
                    )
                )
                TextStyleUtils.setBoldText(binding.captionText, vm.bannerCode)
                TextStyleUtils.setBoldText(binding.actionText, vm.bannerTitle)
            } else {
                uiService.showErrorView()
            }

            val listItemCount = self.sbcListAdapter.getItemCount()
            val carouselItemCount = self.sbcCarouselAdapter.getItemCount()
            // isCancelled is true only when both adapters have at least one item.
            vm.isCancelled = listItemCount > 0 && carouselItemCount > 0
            // Acts like first { } on the Answer values: it picks the first one whose value equals
            // whether the carousel has items, and throws NoSuchElementException if none matches.
            // For example, an empty carousel looks for false.
            val arrayOfEnumConsent = Answer.values()
            var i = 0
            while (true) {
                if (i >= arrayOfEnumConsent.size) {
                    throw NoSuchElementException("Array contains no element matching the predicate.")
                }
                val enumConsent = arrayOfEnumConsent[i]
                val hasCarouselItems = carouselItemCount > 0
                if (enumConsent.value == hasCarouselItems) {
                    vm.consentState = enumConsent
                    vm.notifyPropertyChanged()

                    // Analytics tracking for SBC banners
                    uiService.analyticsService.trackClick("top", "ptc_app_top_sbc")
                    if (banners != null && !banners.isEmpty()) {
                        // Goes over the unfiltered banners, so a banner dropped by the URL checks
                        // above still gets an event if its link gives a non-empty scid.
                        for (k in 0 until banners.size) {
                            val link = banners[k].bannerLinkUrl
                            if (link != null) {
                                val scid = vm.extractScid(link)
                                if (scid.isNotEmpty()) {
                                    uiService.analyticsService.trackClick("top", "ptc_app_top_sbc_panel_$scid")
                                }
                            }
                        }
                    }
                    // Stops at the first match; a later Answer with the same value is never used.
                    break
                }
                i++
            }
        }
    }
}
