package soldelia

import android.view.View
import androidx.lifecycle.lifecycleScope
import app.di.PointAnimationController
import app.model.Answer
import app.rat.RatTracker
import app.soldelia.SoldeLiaHelper
import app.viewmodel2.PointInfoViewModel
import datetime.DateHelper
import factory.SoldeLiaFactory
import jp.co.valvilio.cytevan.android.dto.pointinfocard.soldelia.GapEventsHandlerUIServiceDTO
import jp.co.valvilio.cytevan.android.dto.pointinfocard.soldelia.GapShowAnimUIServiceDTO
import jp.co.valvilio.cytevan.android.dto.pointinfocard.soldelia.SoldeLiaUIServiceDTO
import jp.co.valvilio.cytevan.android.model.pointinfo.PointInfoModel
import jp.co.valvilio.cytevan.android.model.pointinfo.gapenums.AnimationHistory
import jp.co.valvilio.cytevan.android.view.home.pointinfocard.soldelia.SoldeLiaRatModel
import jp.co.valvilio.cytevan.android.view.home.pointinfocard.soldelia.dto.AnimationViews
import jp.co.valvilio.cytevan.android.view.home.pointinfocard.soldelia.dto.events.SoldeLiaEvents
import kotlinx.coroutines.launch

/**
 * The point info card's grant animation (SoldeLia): decides whether the API is asked for it,
 * builds its drawables from the point info result, and plays the events that come back.
 */
class SoldeLiaUIService(analyticsService: RatTracker, factory: SoldeLiaFactory) {

    private val tracker = SoldeLiaTracker(analyticsService, factory)

    /** The animation is requested only while it has not been shown on this screen. */
    fun shouldStartProcessingSoldeLia(animationHistory: AnimationHistory): Boolean =
        tracker.animationNotShownFlag(animationHistory) == "true"

    /**
     * Turns the result's animation state into the controller flags and, when any animation is
     * to be shown, builds its drawables off the main thread (SoldeLiaCoroutine), which then sends
     * AnimationStarted to the fragment.
     */
    fun handleSoldeLia(
        data: PointInfoModel,
        viewModel: PointInfoViewModel,
        dateService: DateHelper,
        dto: GapShowAnimUIServiceDTO
    ) {
        val fragment = dto.pointInfoCardFragment
        val soldeLia = data.data?.soldeLia
        if (soldeLia == null) {
            fragment.setGapAnimationHistory(AnimationHistory.NO_ANIMATION_NEEDED)
            dto.pointInfoCardUIService.setTotalPointVisibility(true)
            return
        }
        val controllerDTO = viewModel.getSoldeLiaControllerDTO(PointAnimationController(0), soldeLia, dto.factory)
        if (controllerDTO.isShowAnyAnimation != Answer.YES) {
            fragment.setGapAnimationHistory(AnimationHistory.NO_ANIMATION_NEEDED)
            dto.pointInfoCardUIService.setTotalPointVisibility(true)
            return
        }
        fragment.setGapAnimationHistory(
            if (controllerDTO.isAvailablePointsSlotAndCoinAnimShow == Answer.YES) {
                AnimationHistory.SLOT_ANIMATION_WILL_BE_PLAYED
            } else {
                AnimationHistory.ANIMATION_STARTED_PROCESSING
            }
        )
        val ratModel = SoldeLiaRatModel(
            controllerDTO.visibleState,
            viewModel.calculateTotalPoints(data).toString(),
            dateService.formatTokyoTime(dto.appComponent.logService),
            viewModel.previousPoints.toString(),
            viewModel.previousVisitTimestamp ?: "",
            controllerDTO.availablePointsAnimationType
        )
        val serviceDTO = SoldeLiaUIServiceDTO(
            dto.appComponent,
            dto.factory,
            controllerDTO,
            dto.dispatcher,
            fragment,
            dto.pointInfoCardUIService,
            ratModel
        )
        val context = fragment.requireContext().applicationContext
        fragment.lifecycleScope.launch {
            SoldeLiaCoroutine(serviceDTO, context, tracker).run()
        }
    }

    /**
     * AnimationStarted plays the slot animation first when there is one (its end comes back as
     * SlotAnimationFinished), otherwise the auras; after the slot, the coin burst and the auras
     * play with the total point shown again.
     */
    fun handleAnimationEvents(event: SoldeLiaEvents, views: AnimationViews, dto: GapEventsHandlerUIServiceDTO) {
        val fragment = dto.pointInfoCardFragment
        val player = dto.animationPlayer
        val viewModel = dto.pointInfoViewModel
        val model = event.soldeLiaAPNGModels
        when (event) {
            is SoldeLiaEvents.AnimationStarted -> {
                val slot = model.slotAPNG
                if (slot != null) {
                    player.playApngAnimation(
                        slot,
                        dto.pointInfoBinding.ivTotalPointSlotAnim,
                        viewModel,
                        event,
                        fragment.callBackFromAnimation,
                        true
                    )
                } else {
                    dto.pointInfoCardUIService.setTotalPointVisibility(true)
                    fragment.setGapAnimationHistory(AnimationHistory.ANIMATION_SHOWN)
                    SoldeLiaHelper.playSoldeLia(player, views, viewModel, fragment.handler, false, event)
                }
            }
            is SoldeLiaEvents.SlotAnimationFinished, is SoldeLiaEvents.CoinAnimationStarted -> {
                dto.pointInfoBinding.ivTotalPointSlotAnim.visibility = View.GONE
                dto.pointInfoCardUIService.setTotalPointVisibility(true)
                fragment.setGapAnimationHistory(AnimationHistory.ANIMATION_SHOWN)
                model.coinAPNG?.let {
                    player.playApngAnimation(it, views.ivTotalPointAnim, viewModel, event, fragment.callBackFromAnimation, false)
                }
                SoldeLiaHelper.playSoldeLia(player, views, viewModel, fragment.handler, model.coinAPNG != null, event)
            }
        }
    }
}
