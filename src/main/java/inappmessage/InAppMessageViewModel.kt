package inappmessage

import android.content.SharedPreferences
import androidx.databinding.Observable
import androidx.databinding.PropertyChangeRegistry
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import app.di2.AppServices
import app.home.SharedHomeViewModel
import app.logging.LogErrorType
import cg.MsgFilterLogicHandler
import config.ConfigRepository
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers
import jp.co.valvilio.cytevan.android.BR
import jp.co.valvilio.cytevan.android.model.inappmessage.InAppDataModel
import provider.InAppMessageProvider

/**
 * View model of the top in-app message card: fetches the message file at most once a minute and
 * picks the message to show (MsgFilterLogicHandler); the file's bottom messages go to the bottom card.
 */
class InAppMessageViewModel(
    val appComponent: AppServices,
    private val provider: InAppMessageProvider,
    val configRepository: ConfigRepository,
    private val sharedViewModel: SharedHomeViewModel,
    val callbacks: PropertyChangeRegistry = PropertyChangeRegistry()
) : ViewModel(), Observable {

    // Bound by InAppMessageBinding: label one the expandable text, label two the link title and URL, label three the message.
    @JvmField var labelOneText: String? = null
    @JvmField var labelTwoText: String? = null
    @JvmField var labelTwoSuffix: String? = null
    @JvmField var labelThreeText: String? = null
    @JvmField var type: String? = null

    /** The message is a link only (title and URL, no expandable text). */
    @JvmField var isLinkOnly = false

    /** This model is the top card's message. */
    @JvmField var isTop = true

    val viewDataModel = MutableLiveData<InAppDataModel?>()
    var inAppDataModel: InAppDataModel? = null
    var lastFetchTime = 0L
    private val disposables = CompositeDisposable()
    private val msgFilterLogicHandler = MsgFilterLogicHandler()

    fun isLabelThreeValid(text: String?): Boolean = !text.isNullOrEmpty()

    /** Fetches the message file when more than a minute passed since lastFetchTime; else shows the current message. */
    fun start(url: String, sharedPref: SharedPreferences, lastFetchTime: Long, current: InAppDataModel?) {
        val now = System.currentTimeMillis()
        if (now - lastFetchTime <= 60_000L) {
            show(current)
            return
        }
        disposables.add(
            provider.fetch(url)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    this.lastFetchTime = now
                    sharedViewModel.bottomInAppMessage.value = it.status?.bottomMessages
                    show(msgFilterLogicHandler.select(it, sharedPref))
                }, {
                    appComponent.logService.logRequestError(Exception(it), LogErrorType.BackendApiError, it.message, "")
                    show(null)
                })
        )
    }

    /** Minimizes (hides the right layout, arrow down) or expands the message. */
    fun updateMinimize(minimize: Boolean) {
        isTop = !minimize
        callbacks.notifyCallbacks(this, BR._all, null)
    }

    private fun show(data: InAppDataModel?) {
        inAppDataModel = data
        labelOneText = data?.expandableMessage
        labelTwoText = data?.linkTitle
        labelTwoSuffix = data?.linkUrl
        labelThreeText = data?.message
        type = data?.type
        callbacks.notifyCallbacks(this, BR._all, null)
        viewDataModel.value = data
    }

    override fun addOnPropertyChangedCallback(callback: Observable.OnPropertyChangedCallback) {
        callbacks.add(callback)
    }

    override fun removeOnPropertyChangedCallback(callback: Observable.OnPropertyChangedCallback) {
        callbacks.remove(callback)
    }

    override fun onCleared() {
        disposables.clear()
    }

}
