/*
 * Lists every event in the NorbeLio state flow as a sealed hierarchy. Events that need no data are
 * singleton objects. Events that carry data are data classes, so two instances with equal payloads
 * compare equal.
 */
package norbelio.state

import app.evolve2.NorbeLioDTO
import app.model.Answer
import com.linecorp.apng.ApngDrawable
import jp.co.valvilio.cytevan.android.model.norbelio.NorbeLioApiModel
import jp.co.valvilio.cytevan.android.model.norbelio.NorbeLioTextModel

/**
 * Being sealed lets a when over these events be exhaustive without an else branch.
 */
sealed class NorbeLioEvent {
    object ClearState : NorbeLioEvent()
    object ShowLoading : NorbeLioEvent()
    object ShowEmpty : NorbeLioEvent()
    object Dismiss : NorbeLioEvent()
    object Retry : NorbeLioEvent()
    object Reset : NorbeLioEvent()
    object Refresh : NorbeLioEvent()
    object Pause : NorbeLioEvent()
    object Resume : NorbeLioEvent()
    object Stop : NorbeLioEvent()
    object Init : NorbeLioEvent()

    /**
     * This carries a fresh API model, while SetupData carries the DTO.
     */
    data class UpdateData(
        val norbeLioApiModel: NorbeLioApiModel,
    ) : NorbeLioEvent()

    data class SetupData(
        val norbeLioDTO: NorbeLioDTO,
    ) : NorbeLioEvent()

    /**
     * This and the next event carry a finished ApngDrawable; they differ only by type.
     */
    data class NormalCoachingPandaBackGroundCalculationFinished(
        val drawable: ApngDrawable,
    ) : NorbeLioEvent()

    data class HighFivePandaBackgroundCalculationFinished(
        val drawable: ApngDrawable,
    ) : NorbeLioEvent()

    data class TriggerExpansionFromLeftToRight(
        val isTriggeredFromScrollDown: Answer,
    ) : NorbeLioEvent()

    /**
     * The position and the message list travel together in one event.
     */
    data class StartSecondMesaageToLastMessageAnimation(
        val position: Int,
        val msgList: List<NorbeLioTextModel>,
    ) : NorbeLioEvent()

    data class RestartAnimation(
        val isReload: Answer,
    ) : NorbeLioEvent()

    data class StartDataLoading(
        val isWholeAnimationStop: Answer,
    ) : NorbeLioEvent()
}
