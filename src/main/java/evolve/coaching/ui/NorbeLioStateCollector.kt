package evolve.coaching.ui

import kotlinx.coroutines.flow.FlowCollector
import android.graphics.Rect
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import app.coaching.NorbeLioUiService
import app.coaching.LayeredEntranceFinishedAction
import app.coaching.PandaAnimationFinishedAction
import app.coaching.ShakeAnimationAction
import app.evolve2.CoachingAnimationViewDTO
import app.evolve2.NorbeLioAnimationDTO
import app.evolve2.NorbeLioUiDto
import app.norbelio.NorbeLioStepHandler
import app.norbelio.NorbeLioVisibilityHandler
import app.norbelio.PandaAnimationStarter
import app.melbemex.AppearAnimationFinishedAction
import app.melbemex.CoachingImageLoadedHandler
import app.melbemex.ExpandAnimationFinishedAction
import app.melbemex.GlideErrorHandler
import app.melbemex.StartCoachingLambda
import app.factory.CoachingViewFactory
import app.model.Answer
import norbelio.NorbeLioViewModel
import norbelio.state.NorbeLioEvent
import coroutines.CoroutineHelper
import jp.co.valvilio.cytevan.android.R
import jp.co.valvilio.cytevan.android.view.home.HomeFragment
import ktx.NavigationHelper

/**
 * Each event is handled in turn. Several branches set coachingState.value themselves, which makes
 * the next event run here, for example TriggerExpansionFromLeftToRight leading to Retry, or
 * Dismiss leading to StartDataLoading.
 */
class NorbeLioStateCollector(private val presenter: NorbeLioPresenter) : FlowCollector<NorbeLioEvent> {
    override suspend fun emit(value: NorbeLioEvent) {
        val yes = Answer.YES
        val no = Answer.NO
        presenter.uiService.run {
            when (value) {
                is NorbeLioEvent.Init -> {
                    coachingController?.pandaAnimator?.playPandaAnimation(
                        coachingAnimationDto.pandaDrawable,
                        PandaAnimationFinishedAction(this)
                    )
                }

                is NorbeLioEvent.Retry -> {
                    // The view is prepared before the expand animation starts, so the animation
                    // begins from the prepared state.
                    coachingController?.viewController?.prepareForExpansion()

                    coachingController?.viewController?.run {
                        uiService.coachingController?.expansionAnimator?.playExpandAnimation(
                            homeFragment.homeBinding,
                            ExpandAnimationFinishedAction(this)
                        )
                    }
                }

                is NorbeLioEvent.ShowEmpty -> {
                    // The button stays disabled for the whole ShowEmpty branch, including the
                    // early return below.
                    coachingController?.viewController?.setButtonEnabled(no)
                    coachingController?.viewController?.run {
                        val enclosedBackground = homeFragment.homeBinding.norbeLioView.enclosedBackground
                        // Clip top is the background's top minus the shadow space. With top 40 and
                        // shadow space 8, the clip starts at 32.
                        val calculateBoundsPos =
                            enclosedBackground.top - (homeFragment.resources.getDimension(R.dimen.default_elevation_shadow_space))
                        // Clip bottom is the height minus the bottom margin. With height 300 and
                        // margin 24, the clip ends at 276.
                        val calculateBoundsBottom =
                            enclosedBackground.height - (homeFragment.resources.getDimension(R.dimen.evolve_coaching_bottom_margin))
                        enclosedBackground.clipBounds =
                            Rect(0, calculateBoundsPos.toInt(), enclosedBackground.width, calculateBoundsBottom.toInt())
                    }

                    coachingController?.viewController?.run {
                        // This return leaves emit itself, because run is inline. When a message is
                        // already showing, the clip stays set and the appear animation is skipped.
                        if (uiService.uiStateFlow.value.viewDto.isMessageShowing.value) return

                        // hasAppeared is set and messages are bound before the appear animation
                        // starts.
                        uiService.coachingUiDto.hasAppeared = yes
                        uiService.coachingController?.messageController?.bindMessages(uiService.uiStateFlow.value.viewDto.messages)

                        uiService.coachingController?.expansionAnimator?.playAppearAnimation(
                            homeFragment.homeBinding,
                            AppearAnimationFinishedAction(this)
                        )
                    }
                }

                is NorbeLioEvent.Pause -> {
                    coachingController?.pandaAnimator?.let { pandaAnimator ->
                        val pandaAnim = homeFragment.homeBinding.norbeLioView.pandaAnim
                        val layerDrawable = coachingAnimationDto.layerDrawable
                        val pandaDrawable = coachingAnimationDto.pandaDrawable
                        val overlayDrawable = coachingAnimationDto.overlayDrawable
                        val starter = PandaAnimationStarter(pandaAnim, pandaAnimator, ShakeAnimationAction(this))
                        // Runs only when all three drawables are present
                        if (layerDrawable != null && pandaDrawable != null && overlayDrawable != null) {
                            starter.invoke(layerDrawable, pandaDrawable, overlayDrawable)
                        }
                    }
                }

                is NorbeLioEvent.Resume -> {
                    coachingController?.messageController?.run {
                        // first() throws when keyOfBlocks is empty. SetupData fills it as the
                        // sorted keys of blockOfMessage. When the first key has no message, the
                        // Resume event does nothing.
                        uiService.coachingUiModel.blockOfMessage[uiService.coachingUiModel.keyOfBlocks.first()]?.let { message ->
                            if (uiService.coachingUiDto.isLinkAvailable.value) {
                                uiService.uiStateFlow.value = NorbeLioAnimationDTO(
                                    yes,
                                    CoachingAnimationViewDTO(yes, no, yes, no, no, message, yes, yes)
                                )
                            } else {
                                uiService.uiStateFlow.value = NorbeLioAnimationDTO(
                                    yes,
                                    CoachingAnimationViewDTO(yes, no, yes, no, no, message, yes, no)
                                )
                            }

                            messageAnimator?.playFirstMessageAnimation(
                                homeFragment.homeBinding,
                                NorbeLioVisibilityHandler(this, message)
                            )
                        }
                    }
                }

                is NorbeLioEvent.StartSecondMessageToLastMessageAnimation -> {
                    val position = value.position
                    val messages = value.messages
                    coachingController?.messageController?.run {
                        // The next message plays only when the list is non-empty and
                        // isWholeAnimationNotPlaying is false.
                        if (messages.isNotEmpty() && !uiService.coachingUiDto.isWholeAnimationNotPlaying.value) {
                            showMessages(messages)
                            messageAnimator?.playNextMessageAnimation(
                                homeFragment.homeBinding,
                                NorbeLioStepHandler(this, messages, position)
                            )
                        }
                    }
                }

                is NorbeLioEvent.TriggerExpansionFromLeftToRight -> {
                    // Expansion needs nothing playing and a collapsed view. Clearing the collapsed
                    // flag first makes a repeated trigger do nothing until it is collapsed again.
                    if (coachingUiDto.isWholeAnimationNotPlaying.value && coachingUiDto.isCollapsed.value) {
                        coachingUiDto.updateCollapsed(no)
                        coachingUiDto.isTriggeredFromScrollDown = value.isTriggeredFromScrollDown
                        coachingState.value = NorbeLioEvent.Retry
                    }
                }

                is NorbeLioEvent.Reset -> {
                    coachingController?.viewController?.run {
                        // The high-five type may be null here, and the bundle then carries a null
                        // value under that key.
                        val bundle = CoroutineHelper.bundleOf(
                            "HighFiveFragment" to uiService.coachingUiDto.highFiveType?.value,
                            "HIGH_FIVE_MESSAGE_ID_KEY" to uiService.coachingUiDto.messageId
                        )
                        // Both casts throw ClassCastException if a or b is of another type. The
                        // tap is tracked before navigating.
                        uiService.analyticsSource.run {
                            (a as NorbeLioViewModel).dependencies.appComponent.analyticsService()
                                .trackEvent("top", "ptc_hitouch_floating_tap_app_${(b as NorbeLioUiDto).messageId}")
                        }
                        // Marked as opened before navigation starts.
                        uiService.coachingController?.viewController?.setHighFiveOpened(true)
                        NavigationHelper.findNavController(uiService.homeFragment)
                            .navigate(R.id.highFiveFragment, bundle, null)
                    }
                }

                is NorbeLioEvent.Stop -> {
                    // Coaching is reset first, then shown again from the data already held, so no
                    // new load is made.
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
                    coachingController?.viewController?.run {
                        uiService.run {
                            analyticsSource.run {
                                (a as NorbeLioViewModel).dependencies.appComponent.analyticsService()
                                    .trackEvent("top", "coaching_pointclubapp_top_${(b as NorbeLioUiDto).messageId}")
                            }
                            urlNavigator.openUrl(homeFragment.requireActivity(), coachingUiDto.linkUrl)
                        }
                    }
                }

                is NorbeLioEvent.Dismiss -> {
                    // The messages-finished and animation-playing flags and the loading flag are
                    // cleared before StartDataLoading is emitted. This way the new load starts
                    // from a cleared state.
                    resetCoaching()

                    coachingUiDto.updateMessagesFinished(no)

                    coachingUiDto.updateAnimationPlaying(no)

                    norbeLioViewModel.updateCoachingLoading(no)
                    coachingState.value = NorbeLioEvent.StartDataLoading(coachingUiDto.isWholeAnimationNotPlaying)
                }

                is NorbeLioEvent.StartDataLoading -> {
                    // The flag is passed as given in the event. Dismiss passes the service's
                    // current isWholeAnimationNotPlaying.
                    val isWholeAnimationNotPlaying = value.isWholeAnimationStop
                    coachingController?.dataPresenter?.loadNorbeLio(isWholeAnimationNotPlaying)
                }

                is NorbeLioEvent.ShowLoading -> {
                    resetCoaching()
                }

                is NorbeLioEvent.UpdateData -> {
                    coachingController?.dataPresenter?.handleNorbeLioApiModel(value.norbeLioApiModel)
                }

                is NorbeLioEvent.ClearState -> Unit

                is NorbeLioEvent.SetupData -> {
                    val norbeLioDto = value.norbeLioDto
                    coachingUiDto.run {
                        messageId = norbeLioDto.messageId
                        imageUrl = norbeLioDto.imageUrl
                        description = norbeLioDto.description
                        highFiveType = norbeLioDto.highFiveType
                    }
                    // Loading ends as soon as the data is stored, before images load.
                    norbeLioViewModel.updateCoachingLoading(no)
                    coachingController?.viewController?.resetState()

                    coachingController?.viewController?.run {
                        val blockOfMessage = norbeLioDto.blockOfMessage
                        val linkUrl = norbeLioDto.linkUrl
                        uiService.coachingUiModel.blockOfMessage = blockOfMessage
                        // Keys are sorted so that first() is the lowest key. An empty
                        // blockOfMessage makes first() throw NoSuchElementException.
                        uiService.coachingUiModel.keyOfBlocks = blockOfMessage.keys.toList().sorted()
                        uiService.coachingUiModel.currentKey = uiService.coachingUiModel.keyOfBlocks.first()
                        // With animation disabled, the link is dropped but still reported as
                        // available. Otherwise it is kept only when it is a valid URL.
                        if (viewModel.isAnimationDisabled()) {
                            uiService.coachingUiDto.linkUrl = null

                            uiService.coachingUiDto.updateLinkAvailability(yes)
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
                        // APNG is checked before a plain image. If the URL is neither, no image is
                        // loaded.
                        if (viewModel.dependencies.appUtil.isApngUrl(uiService.coachingUiDto.imageUrl)) {
                            uiService.imageLoaderService.loadApngImage(
                                uiService.homeFragment,
                                uiService.coachingUiDto.imageUrl,
                                CoachingImageLoadedHandler(uiService, this)
                            )
                        } else if (viewModel.dependencies.appUtil.isImageUrl(uiService.coachingUiDto.imageUrl)) {
                            uiService.coachingController?.imageController?.run {
                                // With animation disabled, a plain image is never loaded.
                                if (!viewModel.isAnimationDisabled()) {
                                    uiService.coachingUiDto.imageUrl?.let { img ->
                                        uiService.imageLoaderService.loadImage(
                                            img,
                                            homeFragment.homeBinding.norbeLioView.pandaAnim,
                                            homeFragment.context,
                                            GlideErrorHandler(this),
                                            StartCoachingLambda(this),
                                        )
                                    }
                                }
                            }
                        }
                    }

                    // The button is disabled at the end, after the reset and loading calls above.
                    coachingController?.viewController?.setButtonEnabled(no)
                }

                is NorbeLioEvent.RestartAnimation -> {
                    val isReload = value.isReload
                    val context = homeFragment.requireContext()
                    // "connectivity" is the value of Context.CONNECTIVITY_SERVICE.
                    val manager = context.getSystemService("connectivity") as ConnectivityManager
                    // activeNetwork is null with no active network, and the capabilities are then
                    // null, which counts as not connected.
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
                    // Checked in this order: no connection shows loading even for a reload; a
                    // reload dismisses and loads again. Otherwise Stop is sent only when coaching
                    // is not hidden and the animations have not all finished up to the last
                    // message.
                    if (!isConnected) {
                        coachingState.value = NorbeLioEvent.ShowLoading
                    } else if (isReload.value) {
                        coachingState.value = NorbeLioEvent.Dismiss
                    } else {
                        if (!(norbeLioViewModel.dependencies.localDataRepo.isNorbeLioHidden().value ||
                                    coachingUiDto.isAllAnimationsPlayingFinishedTillLastMessage.value)
                        ) {
                            coachingState.value = NorbeLioEvent.Stop
                        }
                    }
                }

                is NorbeLioEvent.PandaImageLoaded -> {
                    coachingController?.imageController?.onPandaImageLoaded(value.drawable)
                }

                is NorbeLioEvent.PandaOverlayImageLoaded -> {
                    coachingController?.layeredImageHandler?.let { handler ->
                        val overlayDrawable = value.drawable
                        // These casts throw ClassCastException if the handler's fields are of
                        // other types.
                        val animationDto = (handler.b as NorbeLioUiService).coachingAnimationDto
                        animationDto.overlayDrawable = overlayDrawable
                        // The panda drawable may still be null when the overlay arrives. It is
                        // passed as it stands.
                        val drawables = arrayOf(animationDto.pandaDrawable, overlayDrawable)
                        val drawable = (handler.d as CoachingViewFactory).createLayerDrawable(drawables)
                        (handler.b as NorbeLioUiService).coachingUiDto.updatePandaImageLoaded(yes)
                        val service = handler.b as NorbeLioUiService
                        service.coachingAnimationDto.layerDrawable = drawable
                        service.coachingController?.viewController?.setPandaImage(
                            (handler.c as HomeFragment).homeBinding.norbeLioView.pandaAnim,
                            drawable
                        )
                        handler.z()
                        val owner = handler.b as NorbeLioUiService
                        // The entrance animation runs only after the layered image is on the view.
                        owner.coachingController?.imageController?.animateEntrance(
                            owner.homeFragment.homeBinding.norbeLioView.backGround,
                            owner.homeFragment.homeBinding.norbeLioView.pandaAnim,
                            LayeredEntranceFinishedAction(owner)
                        )
                    }
                }
            }
        }
    }
}
