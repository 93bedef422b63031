package modal

import android.graphics.Color
import androidx.databinding.Observable
import androidx.databinding.PropertyChangeRegistry
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import io.reactivex.disposables.CompositeDisposable
import jp.co.valvilio.cytevan.android.BR
import jp.co.valvilio.cytevan.android.dto.ralsaRio.RalsaRioApiDTO
import jp.co.valvilio.cytevan.android.dto.ralsaRio.RalsaRioApiModel
import jp.co.valvilio.cytevan.android.dto.ralsaRio.SplashTheme
import jp.co.valvilio.cytevan.android.dto.ralsaRio.SplashViewModelDTO

/**
 * The splash screen's view model (one per activity): the splash theme data last fetched, the theme
 * in use, and the colour and image the splash shows.
 */
class PersonalizedModalRepository(val services: SplashViewModelDTO) : ViewModel(), Observable {

    private val callbacks = PropertyChangeRegistry()
    private val splashData = MutableLiveData<RalsaRioApiModel>()

    var splashModel: RalsaRioApiModel? = null
    var isPandaTheme = false
    var bgColor: Int? = null
    var imgUrl: String = ""
    var imageReady = false

    val disposable = CompositeDisposable()
    val errorLiveData = MutableLiveData<Throwable>()

    /** The fetched splash data, as its observers read it. */
    val splashLiveData: LiveData<RalsaRioApiModel>
        get() = splashData

    /** A failed fetch. */
    val fetchErrorLiveData: LiveData<Throwable>
        get() = errorLiveData

    fun getSplashData(): MutableLiveData<RalsaRioApiModel> = splashData

    fun fetchRalsaRioData(dto: RalsaRioApiDTO) {
        services.fetchRalsaRioApiRepo.fetch(dto)
    }

    fun isValidColor(color: String?): Boolean =
        color != null && runCatching { Color.parseColor(color) }.isSuccess

    /** A theme shows only with a valid colour and an image that is already cached. */
    fun isValidTheme(theme: SplashTheme?): Boolean =
        theme != null && isValidColor(theme.bgColor) && !theme.imgUrl.isNullOrEmpty() && theme.isImageCached

    fun notifyChange() {
        callbacks.notifyCallbacks(this, BR._all, null)
    }

    override fun addOnPropertyChangedCallback(callback: Observable.OnPropertyChangedCallback) {
        callbacks.add(callback)
    }

    override fun removeOnPropertyChangedCallback(callback: Observable.OnPropertyChangedCallback) {
        callbacks.remove(callback)
    }

    override fun onCleared() {
        disposable.dispose()
    }
}
