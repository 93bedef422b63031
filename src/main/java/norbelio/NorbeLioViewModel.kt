package norbelio

import android.animation.ValueAnimator
import androidx.databinding.Observable
import androidx.databinding.PropertyChangeRegistry
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import app.evolve2.NorbeLioAnimationDTO
import app.model.Answer
import app.model.ProcessState
import jp.co.valvilio.cytevan.android.dto.norbelio.NorbeLioViewModelDTO
import jp.co.valvilio.cytevan.android.view.uiservice.home.norbelio.state.NorbeLioType
import io.reactivex.disposables.CompositeDisposable
import jp.co.valvilio.cytevan.android.model.norbelio.NorbeLioApiModel
import kotlinx.coroutines.flow.MutableStateFlow
import pointstate.PointInfoState

/**
 * State of the home screen's coaching overlay (NorbeLio): the coaching type, whether coaching is
 * on, loading and floating, and the offsets and animation data the overlay bindings read. Built by
 * HomeViewModelFactory; its fields are plain vars, so writers call callbacks.notifyCallbacks.
 */
class NorbeLioViewModel(val dependencies: NorbeLioViewModelDTO) : ViewModel(), Observable {

    val callbacks = PropertyChangeRegistry()

    var animationDto: NorbeLioAnimationDTO? = null
    var norbeLioType: NorbeLioType? = null
    var isAppNewlyOpened: Answer = Answer.NO

    var offsetX = 0f
    var offsetY = 0f
    var pandaOffsetX = 0f
    var pandaAnimOffset = 0
    var floatingLeftOffset = 0f
    var floatingRightOffset = 0f

    /** true while coaching is on (shown). */
    val coachingStatus = MutableLiveData<Boolean>()

    /** true while the coaching data loads; false once a load has ended. */
    val coachingProgress = MutableLiveData<Boolean>()

    /** true while the floating (minimised) coaching is shown. */
    val coachingDisplay = MutableLiveData<Boolean>()
    val cardState = MutableStateFlow<PointInfoState>(PointInfoState.Initial)
    val compositeDisposable = CompositeDisposable()
    val coachingLiveData = MutableLiveData<NorbeLioApiModel>()
    val errorLiveData = MutableLiveData<Throwable>()
    var isFetchingToken = false
    var isRefreshing = false

    override fun onCleared() = compositeDisposable.clear()

    override fun addOnPropertyChangedCallback(callback: Observable.OnPropertyChangedCallback) {
        callbacks.add(callback)
    }

    override fun removeOnPropertyChangedCallback(callback: Observable.OnPropertyChangedCallback) {
        callbacks.remove(callback)
    }

    /** The answer given at the coaching's current step and the step reached (the header chevron advances them). */
    var answer: Answer = Answer.NO
    var step = 0

    fun submitAnswer(answer: Answer) { this.answer = answer }

    fun nextStep() { step++ }

    /** Completed once the step has passed the last of the coaching's texts. */
    fun isCompleted(): Boolean = step >= (coachingLiveData.value?.norbeLioApiDataModel?.norbeLioTextModel?.size ?: 0)

    fun isHighFiveCoaching(): Boolean = norbeLioType == NorbeLioType.HIGHFIVE

    fun isCoachingEnabled(): Boolean = coachingStatus.value == true

    fun isRunning(): Boolean = isCoachingEnabled()

    fun updateCoachingLoading(loading: Answer) {
        coachingProgress.value = loading.value
    }

    fun isCoachingLoaded(): Boolean = coachingProgress.value == false

    fun isFloatingCoachingEnabled(): Boolean = coachingDisplay.value == true

    fun setFloatingCoachingVisible(visible: Answer) {
        coachingDisplay.value = visible.value
    }

    /** Stores that the user closed the coaching (the NorbeLio user-click flag). */
    fun markFloatingCoachingClosed() {
        dependencies.localDataRepo.setNorbeLioUserClickFlag(Answer.YES)
    }

    /** The system's "remove animations" setting (animator duration scale 0). */
    fun isAnimationDisabled(): Boolean = !ValueAnimator.areAnimatorsEnabled()

    /** Both gates have reached the start of processing. */
    fun isTransitionValid(processState: ProcessState, lifecycleState: ProcessState): Boolean =
        processState == ProcessState.STATE_START_PROCESS && lifecycleState == ProcessState.STATE_START_PROCESS

    fun shouldReset(first: ProcessState, second: ProcessState): Boolean = isTransitionValid(first, second)

    /** The cards reload when the app was opened anew (set by HomeFragment from creation to the first pause). */
    fun shouldReload(): Boolean = isAppNewlyOpened.value

    fun getLastOpenedDate(): String = dependencies.localDataRepo.getLastAppLaunch()
}
