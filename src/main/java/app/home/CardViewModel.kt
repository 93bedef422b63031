package app.home

import androidx.databinding.Observable
import androidx.databinding.PropertyChangeRegistry
import androidx.lifecycle.ViewModel
import app.logging.LogDelegate
import app.model.Answer
import app.model.VisibilityState
import app.util.ImageUrlHelper
import config.ConfigRepository
import cg.MsgFilterLogicHandler
import jp.co.valvilio.cytevan.android.BR
import jp.co.valvilio.cytevan.android.model.inappmessage.InAppAndroidModel
import jp.co.valvilio.cytevan.android.model.inappmessage.InAppBottomMessageModel

/**
 * View model of the bottom in-app message card: whether the card shows, its theme, and the
 * messages its list shows (those for this device, highest priority first).
 */
class CardViewModel(
    val urlHelper: ImageUrlHelper,
    val logService: LogDelegate,
    val configRepository: ConfigRepository,
    private val callbacks: PropertyChangeRegistry = PropertyChangeRegistry()
) : ViewModel(), Observable {

    /** Bound: the card is shown. */
    @JvmField var answer = Answer.NO

    /** Bound: the panda theme is on. */
    @JvmField var appMode = Answer.NO

    var messages: List<InAppAndroidModel> = emptyList()

    fun setMessages(model: InAppBottomMessageModel?) {
        messages = model?.androidList.orEmpty()
            .filter { MsgFilterLogicHandler().isForThisDevice(it) && !it.message.isNullOrEmpty() }
            .sortedByDescending { it.priority ?: 0 }
    }

    fun updateVisibility(state: VisibilityState) {
        answer = if (state == VisibilityState.VISIBLE) Answer.YES else Answer.NO
        notifyChange()
    }

    fun notifyChange() {
        callbacks.notifyCallbacks(this, BR._all, null)
    }

    override fun addOnPropertyChangedCallback(callback: Observable.OnPropertyChangedCallback) {
        callbacks.add(callback)
    }

    override fun removeOnPropertyChangedCallback(callback: Observable.OnPropertyChangedCallback) {
        callbacks.remove(callback)
    }
}
