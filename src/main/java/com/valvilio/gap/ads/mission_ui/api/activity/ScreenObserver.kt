/*
 * Routes each LiveData emission to one of eleven screen handlers, chosen by the kind number that
 * the typed constructor fixed. The private primary constructor means only those constructors
 * create instances, so each branch's cast of target matches the object passed in. Most
 * token-driven branches follow the same path: take the screen's disposables and the LiveData that
 * results and errors go to, build a request object, and hand it to a repository fetch. The other
 * branches render payloads directly, such as update dialogs, the campaign list, deposit state and
 * the rank benefits card. Several branches read and clear one-shot flags held on the screen's view
 * model, such as isFirstLoad, isFetchingToken and tokenRequested, so the order of emissions
 * decides what runs.
 */
package com.valvilio.gap.ads.mission_ui.api.activity

import android.app.AlertDialog
import androidx.core.content.ContextCompat
import androidx.lifecycle.Observer
import app.binding.TextStyleUtils
import app.melbemex.NorbeLioController
import jp.co.valvilio.cytevan.android.MainActivity
import jp.co.valvilio.cytevan.android.R
import jp.co.valvilio.cytevan.android.model.campaignlist.CampaignListModel
import jp.co.valvilio.cytevan.android.model.common.VisibilityStateEnums
import jp.co.valvilio.cytevan.android.model.pointInterestautodeposit.PointInterestTorviDexApiModel
import jp.co.valvilio.cytevan.android.model.access.AccessTokenModel
import jp.co.valvilio.cytevan.android.model.alnonor.AlnoNorApiModel
import jp.co.valvilio.cytevan.android.model.alnonor.AlnoNorItemModel
import jp.co.valvilio.cytevan.android.view.campaign.CampaignListFragment
import jp.co.valvilio.cytevan.android.view.home.sollatra.secondary.CybeDexCardFragment
import jp.co.valvilio.cytevan.android.view.home.cyrovan.CyroVanCardFragment
import jp.co.valvilio.cytevan.android.view.home.priviren.PriviRenFragment
import jp.co.valvilio.cytevan.android.view.home.pointinfocard.dialog.TorviDexPointInterestHalfModalFragment
import jp.co.valvilio.cytevan.android.view.home.garvevia.GarveViaCardFragment
import jp.co.valvilio.cytevan.android.view.home.rankbenefitscard.ZenviRioFragment
import jp.co.valvilio.cytevan.android.view.home.welvarix.WelvaRixFragment
import app.listeners.CancelFinishListener
import app.listeners.MainCancelListener
import app.listeners.NegativeClickListener
import app.listeners.PositiveClickListener
import app.listeners.PositiveFlagListener
import app.model.LayoutType
import app.model.VisibilityState
import pointstate.PointInfoState
import app.util.ImageUrlHelper

// kind selects which screen's handler runs in onChanged; target is that screen
class ScreenObserver private constructor(@JvmField val kind: Int, @JvmField val target: Any) : Observer<Any?> {

    /**
     * Each branch casts value to the payload its screen's LiveData emits, so the observer must
     * only be attached to LiveData of that type or the cast throws. A null payload stops kinds 1,
     * 2, 4, 7, 9 and 10. Kind 0 treats null as false, kinds 6 and 8 fall back to their initial or
     * hidden state, kind 5 forwards it, and kind 3 never reads the payload.
     */
    override fun onChanged(value: Any?) {
        when (kind) {
            // Only an exact true is passed on as true, so a null emission ends loading just like
            // false does.
            0 -> (target as RakutenRewardSDKPortalActivity).onLoadingChanged(value as Boolean? == true)
            1 -> {
                val activity = target as MainActivity
                // first must be a non-null Boolean or the cast throws; false leads to
                // onNoUpdateRequired, while second is compared with the strings RECOMMENDED and
                // FORCED.
                val pair = value as Pair<*, *>?
                if (pair != null) {
                    if (pair.first as Boolean) {
                        // While either update dialog is on screen, a true emission skips this
                        // block and also fails the false check below, so nothing happens and no
                        // second dialog stacks on top.
                        val isDialogShowing = activity.forcedUpdateDialog?.isShowing == true ||
                            activity.recommendedUpdateDialog?.isShowing == true
                        if (!isDialogShowing) {
                            if (pair.second == "RECOMMENDED") {
                                // The flag latches on the first show, so once it is set a later
                                // RECOMMENDED emission only returns, even after the dialog has
                                // been dismissed.
                                if (!activity.isRecommendedUpdateDialogShown) {
                                    activity.isRecommendedUpdateDialogShown = true
                                    activity.recommendedUpdateDialog = AlertDialog.Builder(activity)
                                        .setTitle(R.string.recommended_force_update_title)
                                        .setMessage(R.string.recommended_force_update_message)
                                        .setPositiveButton(R.string.yes, PositiveClickListener(activity))
                                        .setNegativeButton(R.string.no, NegativeClickListener(activity))
                                        .setOnCancelListener(MainCancelListener(activity))
                                        .show()
                                }
                                return
                            }
                            // Reached only when second is not RECOMMENDED, because that branch
                            // always returns.
                            if (pair.second == "FORCED") {
                                // Unlike the recommended dialog, this one is rebuilt on every true
                                // FORCED emission that arrives while no update dialog is showing,
                                // and it has no negative button.
                                val dialog: AlertDialog? = AlertDialog.Builder(activity)
                                    .setTitle(R.string.force_update_title)
                                    .setMessage(R.string.mandatory_force_update_message)
                                    .setPositiveButton(R.string.request_for_update, PositiveFlagListener(activity))
                                    .setOnCancelListener(CancelFinishListener(activity))
                                    .show()
                                // Stored before the null check so the isShowing test above sees
                                // this dialog on the next emission.
                                activity.forcedUpdateDialog = dialog
                                if (dialog == null) {
                                    return
                                }
                                // A tap outside no longer dismisses the forced dialog; any other
                                // cancel still goes through CancelFinishListener.
                                dialog.setCanceledOnTouchOutside(false)
                            }
                            // Any other second value also ends here, so with first true,
                            // onNoUpdateRequired is never reached.
                            return
                        }
                    }
                    if (!(pair.first as Boolean)) {
                        activity.onNoUpdateRequired()
                    }
                }
            }
            2 -> {
                val fragment = target as CampaignListFragment
                val model = value as CampaignListModel?
                if (model != null) {
                    val listViewModel = fragment.campaignListViewModel
                    // isFirstLoad makes the first non-null model the only one that stamps
                    // lastUpdated with the current millis and moves loadingState to
                    // PointInfoReady; later models skip this.
                    if (listViewModel.isFirstLoad) {
                        listViewModel.isFirstLoad = false
                        listViewModel.lastUpdated = listViewModel.campaignDto.dateService.getCurrentMillis()
                        listViewModel.loadingState.value = PointInfoState.PointInfoReady
                    }
                    fragment.campaignListViewModel.campaignListModel = model
                    // Only an empty, non-null item list sets the flag; a null list leaves it as it
                    // was, and nothing in this branch sets it back to false.
                    if (model.data?.activeCampaigns?.items?.size == 0) {
                        fragment.isActiveCampaignsEmpty = true
                    }
                    val serviceType = fragment.serviceType
                    // Without a serviceType the adapter keeps its old items, but the filter,
                    // analytics and logging steps below still run.
                    if (serviceType != null) {
                        val campaignItems = fragment.campaignListViewModel.toCampaignItems(model)
                        val adapter = fragment.campaignListAdapter
                        adapter.serviceType = serviceType
                        adapter.setItems(campaignItems)
                        adapter.notifyDataSetChanged()
                    }
                    // The list is emptied in place and rebuilt. The show-all label comes first,
                    // but only while the fragment has a context, and it is followed by each active
                    // campaign's service name.
                    fragment.serviceFilterList.removeAll { true }
                    fragment.context?.resources?.getString(R.string.show_all_services)?.let {
                        fragment.serviceFilterList.add(it)
                    }
                    val serviceNames = ArrayList<String>()
                    model.data?.activeCampaigns?.items?.let { items ->
                        serviceNames.addAll(items.map { it.serviceName })
                    }
                    fragment.serviceFilterList.addAll(serviceNames)
                    val analyticsService = fragment.analyticsService
                    // Each appear event fires on every non-null model whose section has content:
                    // the small featured items, the large featured banner image URL, and the
                    // active campaign items.
                    if (!model.data?.featuredCampaigns?.items.isNullOrEmpty()) {
                        analyticsService.trackAppear("campaignlist", "ptc_app_campaignlist_item_featured_small")
                    }
                    if (!model.data?.featuredCampaigns?.banner?.imageUrl.isNullOrBlank()) {
                        analyticsService.trackAppear("campaignlist", "ptc_app_campaignlist_item_featured_large")
                    }
                    if (!model.data?.activeCampaigns?.items.isNullOrEmpty()) {
                        analyticsService.trackAppear("campaignlist", "ptc_app_campaignlist_item")
                    }
                    val selectAdapter = fragment.campaignSelectAdapter
                    // distinct keeps the first occurrence of each entry, in order, so the label
                    // stays on top and repeated service names collapse; for example label, A, B, A
                    // becomes label, A, B.
                    selectAdapter.items = fragment.serviceFilterList.distinct().toList()
                    selectAdapter.notifyDataSetChanged()
                    fragment.loggerService.logTimedEvent("CampaignListFragment:request id:" + model.requestId)
                }
            }
            3 -> {
                val fragment = target as CybeDexCardFragment
                val repositoryFactory = fragment.repositoryFactory
                val disposables = fragment.cybeDexCardViewModel.disposables
                val infoLiveData = fragment.cybeDexCardViewModel.infoLiveData
                val errorLiveData = fragment.cybeDexCardViewModel.errorLiveData
                // The emitted value is not read here; the request always uses the token currently
                // held in accessTokenLocalRepo.
                val dto = repositoryFactory.createSecondarySollaTraApiDTO(
                    disposables, infoLiveData, errorLiveData,
                    fragment.cybeDexCardViewModel.cybeDexViewModelDTO.accessTokenLocalRepo.accessToken
                )
                val viewModel = fragment.cybeDexCardViewModel
                // isFetchingToken is a one-shot gate that is cleared before the fetch. A later
                // emission while it is still cleared builds the request object but fetches
                // nothing, and isRefreshing is set true just before the fetch.
                if (viewModel.isFetchingToken) {
                    viewModel.isFetchingToken = false
                    viewModel.isRefreshing = true
                    viewModel.cybeDexViewModelDTO.fetchCybeDexApiRepo.fetch(dto)
                }
            }
            4 -> {
                val fragment = target as CyroVanCardFragment
                val token = value as AccessTokenModel?
                if (token != null) {
                    val dependencies = fragment.dependencies
                    val accessToken = token.accessToken
                    val disposable = fragment.viewModel.compositeDisposable
                    val modelLiveData = fragment.viewModel.modelLiveData
                    val errorLiveData = fragment.viewModel.errorLiveData
                    // Unlike kinds 7 and 9, this uses the token carried by the emitted model, and
                    // it fetches on every non-null emission with no gating flag.
                    val dto = dependencies.createCyroVanApi(accessToken, disposable, modelLiveData, errorLiveData)
                    val viewModel = fragment.viewModel
                    viewModel.viewModelDTO.fetchEvolveDiscoverApiRepo.fetch(dto)
                }
            }
            // Delegates to the fragment's own handler with the Boolean payload unchanged,
            // including null.
            5 -> PriviRenFragment.onApiStartChanged(target as PriviRenFragment, value as Boolean?)
            6 -> {
                val fragment = target as TorviDexPointInterestHalfModalFragment
                val model = value as PointInterestTorviDexApiModel?
                if (fragment.viewModel != null && model?.pointInterestTorviDexApiDataModel?.depositedPoint != null) {
                    fragment.viewModel?.screenState?.value = TorviDexPointInterestHalfModalFragment.TorviDexScreenStates.Success(
                        model.pointInterestTorviDexApiDataModel!!.depositedPoint!!
                    )
                } else {
                    fragment.viewModel?.screenState?.value = TorviDexPointInterestHalfModalFragment.TorviDexScreenStates.Initial
                }
            }
            7 -> {
                val fragment = target as GarveViaCardFragment
                val token = value as AccessTokenModel?
                if (token != null) {
                    val dtoFactory = fragment.dtoFactory
                    // The emitted token only triggers the work; the request carries the token read
                    // from accessTokenLocalRepo, and it fetches on every non-null emission.
                    val accessToken = fragment.viewModel.garveViaCardViewModelDTO.accessTokenLocalRepo.accessToken
                    val disposables = fragment.viewModel.disposables
                    val garveViaLiveData = fragment.viewModel.garveViaLiveData
                    val errorLiveData = fragment.viewModel.errorLiveData
                    val dto = dtoFactory.createGarveViaCardApiDto(accessToken, disposables, garveViaLiveData, errorLiveData)
                    val mediaViewModel = fragment.viewModel
                    mediaViewModel.garveViaCardViewModelDTO.fetchGarveViaCardApiRepo.fetch(dto)
                }
            }
            8 -> {
                val fragment = target as ZenviRioFragment
                val model = value as AlnoNorApiModel?
                val vm = fragment.viewModel
                // Same first-load pattern as the campaign list: only the first emission stamps
                // changeId with the current millis and marks loading ready, even when the model is
                // null.
                if (vm.isFirstLoad) {
                    vm.isFirstLoad = false
                    vm.changeId = vm.zenviRioViewModelDTO.dateService.getCurrentMillis()
                    vm.loadingStateFlow.value = PointInfoState.PointInfoReady
                }
                val visible = VisibilityState.VISIBLE
                val hidden = VisibilityState.HIDE
                // A null model still logs, and string concatenation renders the request id as the
                // text null.
                fragment.appComponent.logService.logTimedEvent("ZenviRioFragment:request id:" + model?.requestId)
                val state = model?.data?.state
                val rankId = model?.data?.rankId
                // The rank card is built only when rankId is above 1 and state is VISIBLE; rankId
                // 1, a null rankId or any other state hides the benefits section.
                if (rankId != null && rankId > 1 && state != null && state == VisibilityStateEnums.VISIBLE) {
                    val benefitsViewModel = fragment.viewModel
                    // Every headline and text field must be non-empty, moreReadUrl must pass
                    // isValidUrl and benefits must be non-null. If any check fails, the else
                    // branch shows the section with isListShown true instead of filling the rank
                    // card.
                    val condition = model?.data?.state != null &&
                        model.data!!.let {
                            it.rankId != null &&
                            !it.rankHeadline.isNullOrEmpty() &&
                            !it.headlinePrimary.isNullOrEmpty() &&
                            !it.headlineSecondary.isNullOrEmpty() &&
                            !it.moreReadText.isNullOrEmpty() &&
                            benefitsViewModel.zenviRioViewModelDTO.appUtil.isValidUrl(it.moreReadUrl) &&
                            it.benefits != null
                        }
                    if (condition) {
                        val apiModel = model!!
                        val rankViewModel = fragment.viewModel
                        // isListShown is cleared and notified before the fields are copied, then
                        // notified again once they are set; each copy skips a null source, which
                        // keeps the previous value.
                        with(rankViewModel) {
                            isListShown = false
                            notifyStateChanged()
                            // rankId becomes displayLimit, which picks the colour scheme further
                            // down.
                            apiModel.data?.rankId?.let { displayLimit = it }
                            apiModel.data?.rankHeadline?.let { selectedTitle = it }
                            apiModel.data?.headlinePrimary?.let { selectedDescription = it }
                            apiModel.data?.headlineSecondary?.let { selectedImageUrl = it }
                            // Only the first 12 characters are kept; a 15-character text loses its
                            // last 3, and a shorter one is kept whole.
                            apiModel.data?.moreReadText?.let { selectedCategory = it.take(12) }
                            apiModel.data?.benefits?.let { alnoNorItems = it }
                            apiModel.data?.moreReadUrl?.let { selectedLink = it }
                            notifyStateChanged()
                        }
                        val uiService = fragment.alnoNorCardUIService
                        // The banner list returns to the top before it gets new items.
                        uiService.binding.bigBannerList.scrollToPosition(0)
                        val cardViewModel = uiService.viewModel
                        val rankLimit = cardViewModel.displayLimit
                        if (!cardViewModel.isListShown) {
                            // Ranks 2 to 5 each set their own background, title icon, banner
                            // border, caption colour and caption chevron. Any other value, such as
                            // 6, leaves the current styling untouched, and rank 1 never gets here
                            // because rankId above 1 is required.
                            when (rankLimit) {
                                2 -> {
                                    uiService.binding.root.setBackgroundResource(R.drawable.rectangle_silver)
                                    uiService.binding.titleText.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_silver, 0, 0, 0)
                                    uiService.binding.bigBannerLayout.setBackgroundResource(R.drawable.rank_silver_box_border)
                                    uiService.binding.captionText.setTextColor(ContextCompat.getColor(uiService.fragment.requireContext(), R.color.rank_silver_text))
                                    uiService.binding.captionText.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.chevron_right_sliver_rank, 0)
                                }
                                3 -> {
                                    uiService.binding.root.setBackgroundResource(R.drawable.rectangle_gold)
                                    uiService.binding.titleText.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_gold, 0, 0, 0)
                                    uiService.binding.bigBannerLayout.setBackgroundResource(R.drawable.rank_gold_box_border)
                                    uiService.binding.captionText.setTextColor(ContextCompat.getColor(uiService.fragment.requireContext(), R.color.rank_gold_text))
                                    uiService.binding.captionText.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.chevron_right_gold_rank, 0)
                                }
                                4 -> {
                                    uiService.binding.root.setBackgroundResource(R.drawable.rectangle_platinum)
                                    uiService.binding.titleText.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_platinum, 0, 0, 0)
                                    uiService.binding.bigBannerLayout.setBackgroundResource(R.drawable.rank_platinum_box_border)
                                    uiService.binding.captionText.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.chevron_right_platinum_rank, 0)
                                    uiService.binding.captionText.setTextColor(ContextCompat.getColor(uiService.fragment.requireContext(), R.color.rank_platinum_text))
                                }
                                5 -> {
                                    uiService.binding.root.setBackgroundResource(R.drawable.rectangle_diamond)
                                    uiService.binding.titleText.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_diamond, 0, 0, 0)
                                    uiService.binding.bigBannerLayout.setBackgroundResource(R.drawable.rank_diamond_box_border)
                                    uiService.binding.captionText.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.chevron_right_diamond_rank, 0)
                                    uiService.binding.captionText.setTextColor(ContextCompat.getColor(uiService.fragment.requireContext(), R.color.rank_diamond_text))
                                }
                            }
                        }
                        val uiViewModel = uiService.viewModel
                        val items = apiModel.data?.benefits
                        // The URL helper is built with the log service of the host activity's app
                        // component.
                        val appComponent = uiService.providerModule.getAppComponent(uiService.fragment.requireActivity())
                        val appUtil = ImageUrlHelper(appComponent.logService)
                        val validItems = ArrayList<AlnoNorItemModel>()
                        if (items != null) {
                            // A benefit is kept only if imageUrl is non-empty, a valid URL and an
                            // image URL, url is non-empty and valid, and serviceId is non-empty;
                            // any other item is dropped without notice.
                            for (item in items) {
                                if (!item.imageUrl.isNullOrEmpty() && appUtil.isValidUrl(item.imageUrl) && appUtil.isImageUrl(item.imageUrl) &&
                                    !item.url.isNullOrEmpty() && appUtil.isValidUrl(item.url) &&
                                    !item.serviceId.isNullOrEmpty()
                                ) validItems.add(item)
                            }
                        }
                        val listItems = uiViewModel.filterByType(LayoutType.TYPE_LIST, validItems)
                        val carouselItems = uiViewModel.filterByType(LayoutType.TYPE_CAROUSEL, validItems)
                        // If neither layout group has items, the section is hidden even though the
                        // rank card data passed its checks.
                        if (listItems.isEmpty() && carouselItems.isEmpty()) {
                            uiViewModel.setBenefitsVisible(hidden)
                        } else {
                            uiViewModel.setBenefitsVisible(visible)
                            // isRefreshing ends up true exactly when there are list items. Each
                            // flag change is notified before its adapter receives the new items.
                            if (listItems.isEmpty()) {
                                uiViewModel.isRefreshing = false
                                uiViewModel.notifyStateChanged()
                            } else {
                                uiViewModel.isRefreshing = true
                                uiViewModel.notifyStateChanged()
                                uiService.listItemAdapter.items = listItems
                                uiService.listItemAdapter.notifyDataSetChanged()
                            }
                            // The carousel follows the same pattern, with isCarouselShown true
                            // exactly when carousel items exist.
                            if (carouselItems.isEmpty()) {
                                uiViewModel.isCarouselShown = false
                                uiViewModel.notifyStateChanged()
                            } else {
                                uiViewModel.isCarouselShown = true
                                uiViewModel.notifyStateChanged()
                                uiService.carouselItemAdapter.items = carouselItems
                                uiService.carouselItemAdapter.notifyDataSetChanged()
                            }
                        }
                        // Each label is set in bold from a selected field of uiService.viewModel,
                        // in order: title, description, the image URL field and category.
                        TextStyleUtils.setBoldText(uiService.binding.titleText, uiService.viewModel.selectedTitle)
                        TextStyleUtils.setBoldText(uiService.binding.actionText, uiService.viewModel.selectedDescription)
                        TextStyleUtils.setBoldText(uiService.binding.dateText, uiService.viewModel.selectedImageUrl)
                        TextStyleUtils.setBoldText(uiService.binding.captionText, uiService.viewModel.selectedCategory)
                    } else {
                        // The fallback used when the card data fails validation: the section stays
                        // visible, but with isListShown set instead of the rank card.
                        fragment.viewModel.setBenefitsVisible(visible)
                        fragment.viewModel.isListShown = true
                        fragment.viewModel.notifyStateChanged()
                    }
                } else {
                    // Reached for a null model, rankId 1 or lower, or any state other than
                    // VISIBLE.
                    fragment.viewModel.setBenefitsVisible(hidden)
                }
            }
            9 -> {
                val fragment = target as WelvaRixFragment
                val token = value as AccessTokenModel?
                if (token != null) {
                    val welvaRixHelper = fragment.animationController
                    val accessToken = fragment.welvaRixViewModel.welvaRixDto.accessTokenLocalRepo.accessToken
                    val compositeDisposable = fragment.welvaRixViewModel.subscriptions
                    val liveData = fragment.welvaRixViewModel.sbcInfoLiveData
                    val errorLive = fragment.welvaRixViewModel.errorLiveData
                    val dto = welvaRixHelper.createWelvaRixApi(accessToken, compositeDisposable, liveData, errorLive)
                    val cardViewModel = fragment.welvaRixViewModel
                    // tokenRequested gates the fetch and is cleared first, so only one fetch runs
                    // per request. isCompleted is set right after the fetch call, which marks the
                    // request as issued.
                    if (cardViewModel.tokenRequested) {
                        cardViewModel.tokenRequested = false
                        cardViewModel.welvaRixDto.fetchWelvaRixApiRepo.fetch(dto)
                        cardViewModel.isCompleted = true
                    }
                }
            }
            else -> {
                // Every kind not matched above lands here; among the constructors, only kind 10
                // does.
                val controller = target as NorbeLioController
                val token = value as AccessTokenModel?
                if (token != null) {
                    val viewFactory = controller.norbeLioViewFactory
                    val vm = controller.norbeLioViewModel
                    // Besides the stored token, the request carries the last API launch and last
                    // high-five launch values from localDataRepo, read at emission time.
                    val dto = viewFactory.createNorbeLioDto(
                        vm.compositeDisposable, vm.coachingLiveData, vm.errorLiveData,
                        vm.dependencies.accessTokenLocalRepo.accessToken,
                        vm.dependencies.localDataRepo.getNorbeLioLastApiLaunch(),
                        vm.dependencies.localDataRepo.getNorbeLioLastHighFiveLaunch()
                    )
                    val coachingViewModel = controller.norbeLioViewModel
                    // The same one-shot isFetchingToken gate as kind 3: cleared before the fetch,
                    // with isRefreshing set true.
                    if (coachingViewModel.isFetchingToken) {
                        coachingViewModel.isFetchingToken = false
                        coachingViewModel.isRefreshing = true
                        coachingViewModel.dependencies.norbeLioApiDTOIGenericRemoteRepo.fetch(dto)
                    }
                }
            }
        }
    }

    /**
     * Each of the eleven typed constructors fixes the kind for its target type, so the casts in
     * onChanged always line up with the target.
     */
    constructor(activity: RakutenRewardSDKPortalActivity) : this(0, activity)

    constructor(activity: MainActivity) : this(1, activity)

    constructor(fragment: CampaignListFragment) : this(2, fragment)

    constructor(fragment: CybeDexCardFragment) : this(3, fragment)

    constructor(fragment: CyroVanCardFragment) : this(4, fragment)

    constructor(fragment: PriviRenFragment) : this(5, fragment)

    constructor(fragment: TorviDexPointInterestHalfModalFragment) : this(6, fragment)

    constructor(fragment: GarveViaCardFragment) : this(7, fragment)

    constructor(fragment: ZenviRioFragment) : this(8, fragment)

    constructor(fragment: WelvaRixFragment) : this(9, fragment)

    /**
     * Kind 10 has no branch of its own and is handled by the else branch.
     */
    constructor(controller: NorbeLioController) : this(10, controller)
}
