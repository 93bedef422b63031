/*
 * Turns each coaching event collected by NorbeLioPresenter into view, animation, navigation,
 * analytics and data-loading calls on the presenter's uiService. Several branches write a new
 * event back into coachingState: TriggerExpansionFromLeftToRight leads to Retry, Dismiss to
 * StartDataLoading, and RestartAnimation to ShowLoading, Dismiss or Stop. One event therefore
 * chains into the next through the same collector. The branches share the mutable state in
 * coachingUiDto, coachingUiModel, coachingAnimationDto and uiStateFlow, so what one event writes
 * is what a later event reads. Many steps go through null-safe calls on coachingController and its
 * parts, and are silently skipped when those are absent.
 */
package evolve.coaching.ui

import kotlinx.coroutines.flow.FlowCollector
import android.graphics.Rect
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import androidx.core.os.bundleOf
import androidx.navigation.fragment.NavHostFragment
import app.coaching.AppearAnimationFinishedAction
import app.coaching.ExpandAnimationFinishedAction
import app.coaching.LayeredEntranceFinishedAction
import app.coaching.PandaAnimationFinishedAction
import app.coaching.ShakeAnimationAction
import app.evolve2.CoachingAnimationViewDTO
import app.evolve2.NorbeLioAnimationDTO
import app.norbelio.NorbeLioStepHandler
import app.norbelio.NorbeLioVisibilityHandler
import app.norbelio.PandaAnimationStarter
import app.melbemex.CoachingImageLoadedHandler
import app.melbemex.GlideErrorHandler
import app.melbemex.StartCoachingLambda
import app.model.Answer
import com.bumptech.glide.load.engine.GlideException
import norbelio.state.NorbeLioEvent
import jp.co.valvilio.cytevan.android.R
import jp.co.valvilio.cytevan.android.view.uiservice.imageloader.ImageLoaderService

/**
 * Holds only the presenter and reaches all shared state through presenter.uiService.
 */
class NorbeLioStateCollector(private val presenter: NorbeLioPresenter) : FlowCollector<NorbeLioEvent> {
    /**
     * Collect calls this once per emitted value, and each event is handled to the end before the
     * next value is delivered.
     */
    override suspend fun emit(value: NorbeLioEvent) {
        // Local aliases for the two Answer values passed to the many flag setters and DTO
        // constructors below.
        val yes = Answer.YES
        val no = Answer.NO
        // Inside this run block the unqualified names and a bare this refer to uiService. The
        // Action objects built below therefore receive the uiService, not this collector.
        presenter.uiService.run {
            when (value) {
                is NorbeLioEvent.Init -> {
                    // Needs both coachingController and its animator, otherwise nothing plays.
                    coachingController?.animator?.playPandaAnimation(
                        coachingAnimationDto.pandaJumpingAnimation,
                        PandaAnimationFinishedAction(this)
                    )
                }

                is NorbeLioEvent.Retry -> {
                    // Clears the clip rectangle that ShowEmpty sets, so the expanded header is
                    // drawn in full before the expand animation starts.
                    homeFragment.homeBinding.headerInclude.container.clipBounds = null

                    coachingController?.animator?.playExpandAnimation(
                        homeFragment.homeBinding,
                        ExpandAnimationFinishedAction(this)
                    )
                }

                is NorbeLioEvent.ShowEmpty -> {
                    // Disables the button before the clip and appear steps, and does so even when
                    // no viewController exists.
                    coachingController?.controller?.setButtonEnabled(no)
                    coachingController?.viewController?.run {
                        // Clips the header container between its top less the shadow space and its
                        // height less the bottom margin. For example, top 100, shadow 8, height
                        // 400 and margin 24 give Rect(0, 92, width, 376). toInt truncates the
                        // float dimensions.
                        val enclosedBackground = homeFragment.homeBinding.headerInclude.container
                        val calculateBoundsPos =
                            enclosedBackground.top - (homeFragment.resources.getDimension(R.dimen.default_elevation_shadow_space))
                        val calculateBoundsBottom =
                            enclosedBackground.height - (homeFragment.resources.getDimension(R.dimen.evolve_coaching_bottom_margin))
                        enclosedBackground.clipBounds =
                            Rect(0, calculateBoundsPos.toInt(), enclosedBackground.width, calculateBoundsBottom.toInt())
                    }

                    if (coachingController?.viewController != null) {
                        // Because run is inline, this return leaves emit itself. An already
                        // visible message therefore skips hasAppeared, showMessage and the appear
                        // animation.
                        if (uiStateFlow.value.coachingAnimationViewDTO.isMessageContentVisible.value) return

                        // Marked before the message is shown and the appear animation starts.
                        coachingUiDto.hasAppeared = yes
                        coachingController?.presenter?.showMessage(uiStateFlow.value.coachingAnimationViewDTO.message)

                        coachingController?.animator?.playAppearAnimation(
                            homeFragment.homeBinding,
                            AppearAnimationFinishedAction(this)
                        )
                    }
                }

                is NorbeLioEvent.Pause -> {
                    // Builds a PandaAnimationStarter on the arrow icon with a
                    // ShakeAnimationAction. It only starts when the holder exists and all three
                    // drawables have been stored by the background-calculation events further
                    // down.
                    coachingController?.viewModelHolder?.let { viewModelHolder ->
                        val pandaAnim = homeFragment.homeBinding.headerInclude.arrowIcon
                        val layerDrawable = coachingAnimationDto.characterLayerDrawable
                        val pandaDrawable = coachingAnimationDto.pandaJumpingAnimation
                        val overlayDrawable = coachingAnimationDto.pandaKiraKiraAnimation
                        val starter = PandaAnimationStarter(pandaAnim, viewModelHolder, ShakeAnimationAction(this))
                        // Runs only when all three drawables are present
                        if (layerDrawable != null && pandaDrawable != null && overlayDrawable != null) {
                            starter.invoke(layerDrawable, pandaDrawable, overlayDrawable)
                        }
                    }
                }

                is NorbeLioEvent.Resume -> {
                    // Uses the block under the first key of keyOfBlocks. first() throws on an
                    // empty key list, and a key with no block gives null, which skips the rest of
                    // this branch.
                    coachingController?.presenter?.let { messagePresenter ->
                        coachingUiModel.blockOfMessage[coachingUiModel.keyOfBlocks.first()]?.let { message ->
                            if (coachingUiDto.isLinkAvailable.value) {
                                // The two DTOs differ only in their last flag, which follows
                                // isLinkAvailable: yes here, no in the else branch.
                                uiStateFlow.value = NorbeLioAnimationDTO(
                                    yes,
                                    CoachingAnimationViewDTO(yes, no, yes, no, no, message, yes, yes)
                                )
                            } else {
                                uiStateFlow.value = NorbeLioAnimationDTO(
                                    yes,
                                    CoachingAnimationViewDTO(yes, no, yes, no, no, message, yes, no)
                                )
                            }

                            // Plays the first message animation. NorbeLioVisibilityHandler
                            // receives the message presenter and the chosen message.
                            coachingController?.animator?.playFirstMessageAnimation(
                                homeFragment.homeBinding,
                                NorbeLioVisibilityHandler(messagePresenter, message)
                            )
                        }
                    }
                }

                is NorbeLioEvent.StartSecondMesaageToLastMessageAnimation -> {
                    // Position and message list arrive with the event and are handed unchanged to
                    // NorbeLioStepHandler.
                    val position = value.position
                    val messages = value.msgList
                    coachingController?.presenter?.let { messagePresenter ->
                        if (messages.isNotEmpty() && !coachingUiDto.isWholeAnimationNotPlaying.value) {
                            // Runs only for a non-empty list while isWholeAnimationNotPlaying is
                            // false.
                            messagePresenter.showMessage(messages)
                            coachingController?.animator?.playNextMessageAnimation(
                                homeFragment.homeBinding,
                                NorbeLioStepHandler(messagePresenter, messages, position)
                            )
                        }
                    }
                }

                is NorbeLioEvent.TriggerExpansionFromLeftToRight -> {
                    // Expands only when no whole animation is playing and the view is collapsed.
                    // Collapsed is cleared before Retry is emitted, so a repeated trigger does
                    // nothing until the view is collapsed again.
                    if (coachingUiDto.isWholeAnimationNotPlaying.value && coachingUiDto.isCollapsed.value) {
                        coachingUiDto.updateCollapsed(no)
                        coachingUiDto.isTriggeredFromScrollDown = value.isTriggeredFromScrollDown
                        // Retry then clears the clip and plays the expand animation.
                        coachingState.value = NorbeLioEvent.Retry
                    }
                }

                is NorbeLioEvent.Reset -> {
                    if (coachingController?.viewController != null) {
                        // The bundle carries the high-five type value, which is null when
                        // highFiveType is null, together with the message id.
                        val bundle = bundleOf(
                            "HighFiveFragment" to coachingUiDto.highFiveType?.value,
                            "HIGH_FIVE_MESSAGE_ID_KEY" to coachingUiDto.messageId
                        )
                        // The tap is tracked before navigating.
                        norbeLioViewModel.dependencies.appComponent.analyticsService()
                            .trackEvent("top", "ptc_hitouch_floating_tap_app_${coachingUiDto.messageId}")
                        // Set to yes before navigation to the highFiveFragment destination.
                        coachingUiDto.highFiveOpened = yes
                        NavHostFragment.findNavController(homeFragment)
                            .navigate(R.id.highFiveFragment, bundle, null)
                    }
                }

                is NorbeLioEvent.Stop -> {
                    // Resets first, then re-shows the messages from the values last stored by
                    // SetupData, with the final argument set to yes.
                    resetCoaching()
                    coachingController?.dataPresenter?.showCoachingMessages(
                        coachingUiDto.messageId,
                        coachingUiDto.imageUrl,
                        coachingUiDto.description,
                        coachingUiDto.linkUrl,
                        coachingUiModel.blockOfMessage,
                        coachingUiDto.highFiveType,
                        yes
                    )
                }

                is NorbeLioEvent.Refresh -> {
                    // Tracks the tap, then opens linkUrl in the fragment's activity. linkUrl is
                    // null when SetupData found the link invalid or animation disabled.
                    if (coachingController?.viewController != null) {
                        norbeLioViewModel.dependencies.appComponent.analyticsService()
                            .trackEvent("top", "coaching_pointclubapp_top_${coachingUiDto.messageId}")
                        urlNavigator.navigate(homeFragment.requireActivity(), coachingUiDto.linkUrl)
                    }
                }

                is NorbeLioEvent.Dismiss -> {
                    // Resets, clears the finished and playing flags and the loading state, then
                    // emits StartDataLoading. That event is handled by the branch below, which
                    // calls loadNorbeLio.
                    resetCoaching()

                    coachingUiDto.updateMessagesFinished(no)

                    coachingUiDto.updateAnimationPlaying(no)

                    norbeLioViewModel.updateCoachingLoading(no)
                    coachingState.value = NorbeLioEvent.StartDataLoading(coachingUiDto.isWholeAnimationNotPlaying)
                }

                is NorbeLioEvent.StartDataLoading -> {
                    val isWholeAnimationNotPlaying = value.isWholeAnimationStop
                    // The flag from the event is passed straight to the data presenter.
                    coachingController?.dataPresenter?.loadNorbeLio(isWholeAnimationNotPlaying)
                }

                is NorbeLioEvent.ShowLoading -> {
                    // Going offline only resets the coaching UI. No reload is requested.
                    resetCoaching()
                }

                is NorbeLioEvent.UpdateData -> {
                    // Hands the API model to the data presenter.
                    coachingController?.dataPresenter?.onNorbeLioLoaded(value.norbeLioApiModel)
                }

                is NorbeLioEvent.ClearState -> Unit

                is NorbeLioEvent.SetupData -> {
                    // Copies id, image, description and type from the DTO into coachingUiDto.
                    // description takes the DTO's secondaryAnimationUrl.
                    val norbeLioDto = value.norbeLioDTO
                    coachingUiDto.run {
                        messageId = norbeLioDto.messageId
                        imageUrl = norbeLioDto.primaryImageUrl
                        description = norbeLioDto.secondaryAnimationUrl
                        highFiveType = norbeLioDto.lottieType
                    }
                    // Loading is marked finished and the controller state is reset before the view
                    // data is rebuilt.
                    norbeLioViewModel.updateCoachingLoading(no)
                    coachingController?.controller?.resetState()

                    coachingController?.viewController?.run {
                        val blockOfMessage = norbeLioDto.blockOfMessage
                        val linkUrl = norbeLioDto.toBeOpenedLink
                        uiService.coachingUiModel.blockOfMessage = blockOfMessage
                        // Keys are sorted so that the first is the lowest key; the step index starts
                        // at that first block.
                        uiService.coachingUiModel.keyOfBlocks = blockOfMessage.keys.toList().sorted()
                        // For keys 3, 1 and 2 the sorted list is [1, 2, 3], and index 0 points at
                        // the block under key 1.
                        uiService.coachingUiModel.currentIndexOfBlock = 0
                        // With animation disabled, the link is dropped and reported as not
                        // available. Otherwise it is kept only when it is a valid URL.
                        if (viewModel.isAnimationDisabled()) {
                            uiService.coachingUiDto.linkUrl = null

                            uiService.coachingUiDto.updateLinkAvailability(no)
                        } else {
                            if (viewModel.dependencies.appUtil.isValidUrl(linkUrl)) {
                                uiService.coachingUiDto.linkUrl = linkUrl

                                uiService.coachingUiDto.updateLinkAvailability(yes)
                            } else {
                                uiService.coachingUiDto.linkUrl = null

                                uiService.coachingUiDto.updateLinkAvailability(no)
                            }
                        }
                    }
                    coachingController?.viewController?.run {
                        // Animated PNGs are downloaded through the fragment with
                        // CoachingImageLoadedHandler, and only when a controller exists. Other
                        // image URLs are loaded into the arrow icon only while animation is
                        // enabled. Anything else loads no image here.
                        if (uiService.imageLoaderService.isAnimatedPng(uiService.coachingUiDto.imageUrl)) {
                            uiService.coachingController?.controller?.let { controller ->
                                uiService.imageLoaderService.downloadImage(
                                    uiService.homeFragment,
                                    uiService.coachingUiDto.imageUrl,
                                    CoachingImageLoadedHandler(uiService, controller)
                                )
                            }
                        } else if (viewModel.dependencies.appUtil.isImageUrl(uiService.coachingUiDto.imageUrl)) {
                            if (!viewModel.isAnimationDisabled()) {
                                uiService.coachingUiDto.imageUrl?.let { img ->
                                    val collector = this
                                    uiService.imageLoaderService.loadImageWithListener(
                                        homeFragment.requireContext(),
                                        img,
                                        homeFragment.homeBinding.headerInclude.arrowIcon,
                                        0,
                                        object : ImageLoaderService.ImageLoadListener {
                                            // On success StartCoachingLambda runs. On failure a
                                            // GlideException built from the image URL goes to
                                            // GlideErrorHandler.
                                            override fun onLoadSuccess() = StartCoachingLambda(collector)()
                                            override fun onLoadFailed() = GlideErrorHandler(collector)(GlideException(img))
                                        }
                                    )
                                }
                            }
                        }
                    }

                    // Disables the button after setup whichever image path was taken, including
                    // when no image load started.
                    coachingController?.controller?.setButtonEnabled(no)
                }

                is NorbeLioEvent.RestartAnimation -> {
                    val isReload = value.isReload
                    val context = homeFragment.requireContext()
                    // "connectivity" is the system service name for ConnectivityManager. The cast
                    // throws if another type is returned.
                    val manager = context.getSystemService("connectivity") as ConnectivityManager
                    // With no active network the capabilities are null, which counts as not
                    // connected.
                    val networkCapabilities = manager.getNetworkCapabilities(manager.activeNetwork)
                    // Cellular, Wi-Fi and ethernet count as a connection, other transports do not
                    val isConnected = if (networkCapabilities != null) {
                        if (networkCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR) ||
                            networkCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_WIFI) ||
                            networkCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_ETHERNET)
                        ) {
                            true
                        } else {
                            networkCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_VPN)
                            false
                        }
                    } else {
                        false
                    }
                    // Offline leads to ShowLoading and a reload leads to Dismiss. Otherwise Stop
                    // is emitted only when both the user click flag and the all-finished flag are
                    // false; if either is true, nothing is emitted.
                    if (!isConnected) {
                        coachingState.value = NorbeLioEvent.ShowLoading
                    } else if (isReload.value) {
                        coachingState.value = NorbeLioEvent.Dismiss
                    } else {
                        if (!(norbeLioViewModel.dependencies.localDataRepo.getNorbeLioUserClickFlag().value ||
                                    coachingUiDto.isAllAnimationsPlayingFinishedTillLastMessage.value)
                        ) {
                            coachingState.value = NorbeLioEvent.Stop
                        }
                    }
                }

                is NorbeLioEvent.NormalCoachingPandaBackGroundCalculationFinished -> {
                    // The panda alone: it goes on the panda view, then its entrance plays.
                    coachingAnimationDto.pandaJumpingAnimation = value.drawable
                    // Marks the panda image as loaded before the view gets the drawable and the
                    // entrance animation plays.
                    coachingUiDto.updatePandaImageLoaded(yes)
                    homeFragment.homeBinding.headerInclude.arrowIcon.setImageDrawable(value.drawable)
                    coachingController?.animator?.playEntranceAnimation(
                        homeFragment.homeBinding.headerInclude.divider,
                        homeFragment.homeBinding.headerInclude.arrowIcon,
                        LayeredEntranceFinishedAction(this)
                    )
                }

                is NorbeLioEvent.HighFivePandaBackgroundCalculationFinished -> {
                    // Without a layeredImageHandler the overlay is not even stored, so Pause will
                    // later find pandaKiraKiraAnimation missing.
                    coachingController?.layeredImageHandler?.let { handler ->
                        val overlayDrawable = value.drawable
                        val animationDto = coachingAnimationDto
                        animationDto.pandaKiraKiraAnimation = overlayDrawable
                        // The panda drawable may still be null when the overlay arrives; the
                        // layer is then the overlay alone.
                        val drawables = arrayOf<android.graphics.drawable.Drawable?>(animationDto.pandaJumpingAnimation, overlayDrawable)
                        // The combined drawable is stored as characterLayerDrawable, one of the
                        // three drawables Pause requires, and is shown on the arrow icon before
                        // the entrance animation.
                        val drawable = handler.createLayerDrawable(drawables)
                        coachingUiDto.updatePandaImageLoaded(yes)
                        animationDto.characterLayerDrawable = drawable
                        homeFragment.homeBinding.headerInclude.arrowIcon.setImageDrawable(drawable)
                        coachingController?.animator?.playEntranceAnimation(
                            homeFragment.homeBinding.headerInclude.divider,
                            homeFragment.homeBinding.headerInclude.arrowIcon,
                            LayeredEntranceFinishedAction(this)
                        )
                    }
                }
            }
        }
    }
}
