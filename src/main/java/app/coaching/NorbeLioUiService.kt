/*
 * Holds the coaching card's state for the home screen and wires it up. Property initializers run
 * in declaration order. Then init builds a NorbeLioState from seven collaborators, six of which
 * receive this service, stores it in coachingController, and attaches its launchers, click
 * listeners and LiveData observers to homeFragment. The coaching actions read and write the shared
 * state here, such as coachingState, coachingUiDto, coachingController and shakeAnimation, through
 * this object. resetCoaching returns the header views and the session to their starting values.
 */
package app.coaching

import kotlinx.coroutines.flow.MutableStateFlow
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import androidx.lifecycle.Observer
import app.coachingstate.EvolveAnimationStateFactory
import app.evolve2.NorbeLioState
import app.melbemex.OnCoachingEnabledChanged
import app.melbemex.ShowCoachingAnimation
import app.norbelio.LayeredImageHandler
import com.valvilio.gap.ads.mission_core.activity.ClickDispatcher
import com.valvilio.gap.ads.mission_core.activity.ClickDispatcher2
import com.valvilio.gap.ads.mission_ui.ui.fragment.tab.FragmentDataObserver
import coroutines.CoroutineHelper
import app.di3.AppModule
import app.evolve2.CoachingSession
import app.evolve2.NorbeLioAnimationDTO
import app.evolve2.NorbeLioMessageStateDTO
import app.evolve2.NorbeLioPandaDrawableDTO
import app.norbelio.NorbeLioPresenter
import app.norbelio.NorbeLioStepPresenter
import app.norbelio.NorbeLioViewModelHolder
import app.melbemex.CoachingIndexLauncher
import app.melbemex.CoachingStateLauncher
import app.melbemex.NorbeLioController
import app.melbemex.NorbeLioPandaController
import app.model.Answer
import lifecyclescope.CoroutineScopes
import app.support.NavDrawerBinder
import norbelio.NorbeLioViewModel
import app.webview.UrlNavigator
import norbelio.di.NorbeLioFactory
import norbelio.state.NorbeLioEvent
import home.push.NorbeLioPushPresenter
import jp.co.valvilio.cytevan.android.R
import jp.co.valvilio.cytevan.android.view.home.HomeFragment
import jp.co.valvilio.cytevan.android.view.uiservice.imageloader.ImageLoaderService

class NorbeLioUiService(
    val homeFragment: HomeFragment,
    val norbeLioViewModel: NorbeLioViewModel
) {

    var coachingState: MutableStateFlow<NorbeLioEvent> =
        MutableStateFlow(NorbeLioEvent.ClearState)
    var animationOffset: MutableStateFlow<Int> = MutableStateFlow(Int.MIN_VALUE)
    var appModule = AppModule(5)
    val animationStates = EvolveAnimationStateFactory()
    var navDrawerBinder = NavDrawerBinder(7)
    val urlNavigator = UrlNavigator()
    /**
     * Initialized from navDrawerBinder.defaultOptions(), so navDrawerBinder must stay declared
     * above it.
     */
    var uiStateFlow: MutableStateFlow<NorbeLioAnimationDTO> =
        MutableStateFlow(navDrawerBinder.defaultOptions())
    /**
     * requireContext() throws IllegalStateException when homeFragment has no context, so this
     * service can only be built while the fragment is attached.
     */
    val shakeAnimation: Animation = AnimationUtils.loadAnimation(
        homeFragment.requireContext(), R.anim.coaching_arraow_left_right_shake
    )
    val imageLoaderService = ImageLoaderService()

    val coachingUiModel: NorbeLioMessageStateDTO = NorbeLioMessageStateDTO()
    val coachingUiDto = CoachingSession()
    val coachingAnimationDto: NorbeLioPandaDrawableDTO =
        NorbeLioPandaDrawableDTO()
    /**
     * Built from coachingUiDto, which is declared just above and so is already initialized.
     */
    val coachingStateHolder = CoachingStateHolder(norbeLioViewModel, coachingUiDto)
    /**
     * Null until init assigns the built NorbeLioState, so callers reach it with a safe call.
     */
    var coachingController: NorbeLioState? = null

    init {
        val factory = NorbeLioFactory()
        // Two separate NorbeLioPresenter instances are built here, one passed directly and
        // one inside the step presenter, so they do not share instance state.
        val state = NorbeLioState(
            NorbeLioPushPresenter(this, homeFragment, factory, norbeLioViewModel),
            NorbeLioController(this, homeFragment, factory, norbeLioViewModel, navDrawerBinder),
            NorbeLioPandaController(this, homeFragment, norbeLioViewModel, navDrawerBinder),
            LayeredImageHandler(this, homeFragment, factory),
            NorbeLioPresenter(this, animationStates, homeFragment, stepController()),
            NorbeLioViewModelHolder(norbeLioViewModel),
            NorbeLioStepPresenter(
                this, navDrawerBinder, homeFragment,
                NorbeLioPresenter(this, animationStates, homeFragment, stepController())
            )
        )
        // Stored before the wiring below, so any code that reaches coachingController through this
        // service during or after that wiring finds it set.
        this@NorbeLioUiService.coachingController = state
        // Hooks the controller's coroutines, click listeners and observers to the home fragment.
        state.controller.let { controller ->
            CoroutineHelper.launch(
                CoroutineScopes.lifecycleScope(controller.homeFragment),
                block = { CoachingStateLauncher(controller).launch() }
            )
            // The coaching card's step button (arrowIcon, the panda) answers and steps on, its cross closes it.
            controller.homeFragment.homeBinding.headerInclude.arrowIcon.setOnClickListener(ClickDispatcher(controller))
            controller.homeFragment.homeBinding.headerInclude.badgeIcon.setOnClickListener(ClickDispatcher2(controller))
            // The coaching answer (loadNorbeLio) goes on as UpdateData.
            controller.norbeLioViewModel.coachingLiveData.observe(controller.homeFragment, FragmentDataObserver(controller))
            // Each change of coachingStatus builds a new OnCoachingEnabledChanged for the
            // controller and passes it the Boolean. coachingDisplay below does the same with
            // ShowCoachingAnimation.
            controller.norbeLioViewModel.coachingStatus.observe(
                controller.homeFragment, Observer<Boolean> { OnCoachingEnabledChanged(controller)(it) }
            )
            // While the coaching loads, the card shows its loading preset.
            controller.norbeLioViewModel.coachingProgress.observe(
                controller.homeFragment, Observer<Boolean> { loading -> if (loading) controller.showLoading() }
            )
            controller.norbeLioViewModel.coachingDisplay.observe(
                controller.homeFragment, Observer<Boolean> { ShowCoachingAnimation(controller)(it) }
            )
            CoroutineHelper.launch(
                CoroutineScopes.lifecycleScope(controller.homeFragment),
                block = { CoachingIndexLauncher(controller).launch() }
            )
        }
    }

    /** The step controller the message presenters check their steps against. */
    private fun stepController() =
        app.norbelio.NorbeLioController(this, appModule, homeFragment, norbeLioViewModel)

    /**
     * Runs the block only when homeFragment.context is non-null. Otherwise the block is dropped,
     * not queued.
     */
    fun runIfAttached(onHomeFragmentContext: () -> Unit) {
        homeFragment.context?.let { onHomeFragmentContext.invoke() }
    }

    /**
     * Clears clipping and animations on the header views and resets the controller's state. It
     * then resets the session's visibility and answer, sets the block index to zero and zeroes the
     * view model's offsets.
     */
    fun resetCoaching() {
        with(homeFragment) {
            with(homeBinding) {
                with(headerInclude) {
                    // A null clip bounds rectangle removes any clipping set on the container.
                    container.clipBounds = null
                    divider.clearAnimation()
                    badgeIcon.clearAnimation()
                    arrowIcon.clearAnimation()
                    label.clearAnimation()
                    avatar.clearAnimation()
                }
            }
        }
        coachingController?.controller?.resetState()
        // Visibility is written twice: through updateVisibility(YES) here and later by the direct
        // assignment of NO. The answer likewise gets updateAnswer(NO) and then its field set to
        // NO.
        coachingUiDto.updateVisibility(Answer.YES)
        val finalState = Answer.NO
        coachingUiDto.updateAnswer(finalState)
        coachingUiModel.currentIndexOfBlock = 0
        coachingUiDto.let { it.answer = finalState }
        norbeLioViewModel.offsetX = 0f
        norbeLioViewModel.offsetY = 0f

        coachingUiDto.let { it.visibility = finalState }

    }
}
