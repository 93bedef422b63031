package inappmessage

import android.content.SharedPreferences
import android.os.Build
import androidx.databinding.Observable
import androidx.databinding.PropertyChangeRegistry
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import app.di2.AppServices
import app.home.SharedHomeViewModel
import app.logging.LogErrorType
import config.ConfigRepository
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers
import jp.co.valvilio.cytevan.android.BuildConfig
import jp.co.valvilio.cytevan.android.model.inappmessage.InAppAndroidModel
import jp.co.valvilio.cytevan.android.model.inappmessage.InAppDataModel
import jp.co.valvilio.cytevan.android.model.inappmessage.InAppMessageModel
import jp.co.valvilio.cytevan.android.model.inappmessage.InAppOneTimeModel
import provider.InAppMessageProvider

/**
 * View model of the top in-app message card: fetches the message file at most once a minute and
 * picks the message to show; the file's bottom messages go to the bottom card.
 *
 * The message shown: among the "android" entries for this app version (no version: any) and this
 * OS version (within os_range; a missing bound is open), the one of highest priority, else the
 * default message. A one-time message of that entry whose key was not shown before takes its
 * place once (its key is then remembered in the preferences).
 */
class InAppMessageModel2 internal constructor(
    val appComponent: AppServices,
    private val provider: InAppMessageProvider,
    val configRepository: ConfigRepository,
    private val sharedViewModel: SharedHomeViewModel,
    private val callbacks: PropertyChangeRegistry = PropertyChangeRegistry()
) : ViewModel(), Observable {

    // Bound by InAppMessageBinding: the message, the link title and URL, the expandable text.
    @JvmField var labelOneText: String? = null
    @JvmField var labelTwoText: String? = null
    @JvmField var labelTwoSuffix: String? = null
    @JvmField var labelThreeText: String? = null
    @JvmField var type: String? = null

    /** This model is the top card's message. */
    @JvmField var isTop = true

    val viewDataModel = MutableLiveData<InAppDataModel?>()
    var inAppDataModel: InAppDataModel? = null
    var lastFetchTime = 0L
    private val disposables = CompositeDisposable()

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
                    show(select(it, sharedPref))
                }, {
                    appComponent.logService.logRequestError(Exception(it), LogErrorType.BackendApiError, it.message, "")
                    show(null)
                })
        )
    }

    private fun select(model: InAppMessageModel, sharedPref: SharedPreferences): InAppDataModel? {
        val status = model.status ?: return null
        val entry = status.androidList.orEmpty()
            .filter { isForThisDevice(it) }
            .maxByOrNull { it.priority ?: 0 }
        val oneTimes = entry?.oneTimeMessage ?: status.default?.oneTimeMessage
        val oneTime = oneTimes.orEmpty().firstOrNull { !it.key.isNullOrEmpty() && !sharedPref.getBoolean(ONE_TIME_PREFIX + it.key, false) }
        if (oneTime != null) {
            sharedPref.edit().putBoolean(ONE_TIME_PREFIX + oneTime.key, true).apply()
            return oneTime.toData()
        }
        if (entry != null) {
            return InAppDataModel(entry.type, entry.message, entry.expandableMessage, entry.linkTitle, entry.linkUrl)
        }
        val default = status.default ?: return null
        return InAppDataModel(default.type, default.message, default.expandableMessage, default.linkTitle, default.linkUrl)
    }

    private fun InAppOneTimeModel.toData() = InAppDataModel(type, message, expandableMessage, linkTitle, linkUrl)

    private fun show(data: InAppDataModel?) {
        inAppDataModel = data
        labelOneText = data?.message
        labelTwoText = data?.linkTitle
        labelTwoSuffix = data?.linkUrl
        labelThreeText = data?.expandableMessage
        type = data?.type
        callbacks.notifyCallbacks(this, 0, null)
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

    companion object {
        private const val ONE_TIME_PREFIX = "in_app_one_time_"

        /** An entry is for this app version (none given: any) and this OS version (within os_range; a missing bound is open). */
        fun isForThisDevice(entry: InAppAndroidModel): Boolean {
            if (!entry.version.isNullOrEmpty() && entry.version != BuildConfig.VERSION_NAME) return false
            val os = majorVersion(Build.VERSION.RELEASE) ?: return true
            val min = majorVersion(entry.osRange?.minOsVersion)
            val max = majorVersion(entry.osRange?.maxOsVersion)
            return (min == null || os >= min) && (max == null || os <= max)
        }

        private fun majorVersion(version: String?): Int? = version?.substringBefore('.')?.trim()?.toIntOrNull()
    }
}
