package app.main

import app.pushhistory.open
import android.content.SharedPreferences
import android.os.Handler
import android.os.Looper
import androidx.databinding.Observable
import com.valvilio.tech.mobile.push.PushManager
import jp.co.valvilio.cytevan.android.BR
import jp.co.valvilio.cytevan.android.common.Constant
import androidx.databinding.PropertyChangeRegistry
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

import jp.co.valvilio.cytevan.android.common.Constant.OBLARIAActionResult
import jp.co.valvilio.cytevan.android.dto.activity.MainActivityViewModelDTO
import jp.co.valvilio.cytevan.android.dto.appreview.InAppReviewApiDTO
import accesstoken2.AccessTokenApi
import jp.co.valvilio.cytevan.android.model.access.AccessTokenModel
import jp.co.valvilio.cytevan.android.model.cookie.CookiesSingletonModel
import jp.co.valvilio.cytevan.android.model.forceupdate.ForceUpdateModel
import jp.co.valvilio.cytevan.android.model.inappreview.InAppReviewModel
import jp.co.valvilio.cytevan.android.model.mno.EvnerenContent
import jp.co.valvilio.cytevan.android.model.mno.EvnerenStateModel

import app.logging.LogErrorType
import app.notification.NotificationService
import app.util.ImageUrlHelper

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.observers.DisposableSingleObserver
import io.reactivex.schedulers.Schedulers
import org.json.JSONObject
import app.evneren.EvnerenStateRepository
import com.google.gson.Gson
import com.valvilio.evneren.presentation.RunController
import app.logging.LogDelegate
import jp.co.valvilio.cytevan.android.dto.mno.EvnerenContentDTO
import jp.co.valvilio.cytevan.android.dto.mno.EvnerenStateApiDTO
import scheduler.BaseSchedulerProvider

/**
 * ViewModel holding the state of the main screen.
 */

class MainViewModel(val mainDto: MainActivityViewModelDTO) : ViewModel(), Observable {

    /**
     * Guards requestInAppReview. It is set before the fetch, so each ViewModel instance makes at
     * most one fetch, even if that fetch fails.
     */
    var inAppReviewSent = false
    var accessTokenRequested = false

    val disposables = CompositeDisposable()

    val propertyRegistry = PropertyChangeRegistry()

    val oblaRiaResult: MutableLiveData<OBLARIAActionResult> = MutableLiveData()

    val forceUpdateStatus: MutableLiveData<Pair<Boolean, String>> = MutableLiveData()

    val errorMessage = MutableLiveData<String?>()

    val inAppReview: MutableLiveData<InAppReviewModel> = MutableLiveData()

    val accessToken = MutableLiveData<AccessTokenModel>()

    val lastError = MutableLiveData<Throwable?>(null)

    val evnerenContentSource = MutableLiveData<EvnerenContent?>()
    val evnerenContent: LiveData<EvnerenContent?>
        get() = evnerenContentSource
    val evnerenStateSource = MutableLiveData<EvnerenStateModel?>()
    val evnerenState: LiveData<EvnerenStateModel?>
        get() = evnerenStateSource

    var lastRequestTime: Long = 0

    /** The services this view model was built with, under the name the drawer and banner read. */
    val appServices: MainActivityViewModelDTO
        get() = mainDto

    override fun addOnPropertyChangedCallback(callback: Observable.OnPropertyChangedCallback) =
        propertyRegistry.add(callback)

    override fun removeOnPropertyChangedCallback(callback: Observable.OnPropertyChangedCallback) =
        propertyRegistry.remove(callback)

    override fun onCleared() = disposables.dispose()

    fun checkForceUpdateStatus(version: String) {
        // check whether saved app version is same as current app
        val status = mainDto.sharedPreferences.getString("force_update_status_key", "NONE")
        val savedAppVersion = mainDto.sharedPreferences.getString("force_update_app_version", "0.0.0")

        // A saved status only counts for the version it was saved with. After an upgrade, the
        // screen therefore reports Pair(false, "UNKNOWN"). The defaults NONE and 0.0.0 also end up
        // in that branch.
        if (status == "RECOMMENDED" && savedAppVersion == version) {
            forceUpdateStatus.postValue(Pair(true, "RECOMMENDED"))
        } else if (status == "FORCED" && savedAppVersion == version) {
            forceUpdateStatus.postValue(Pair(true, "FORCED"))
        } else {
            forceUpdateStatus.postValue(Pair(false, "UNKNOWN"))
        }
    }

    fun requestInAppReview(appReviewApiDTO: InAppReviewApiDTO) {
        if (!inAppReviewSent) {
            inAppReviewSent = true
            mainDto.fetchInAppReviewApiRepo.fetch(appReviewApiDTO)
        }
    }

    fun fetchForceUpdate(url: String, version: String) {
        val observer = object : DisposableSingleObserver<ForceUpdateModel>() {
            override fun onSuccess(t: ForceUpdateModel) {
                // An entry for this exact version takes priority over the lowest-supported check.
                // Its type is stored and emitted as given.
                val targetSpecificVersion = t.status.android?.specificVersionList?.find { it.version == version }
                if (targetSpecificVersion != null) {
                    val sharedPrefsEditor = mainDto.sharedPreferences.edit()
                    sharedPrefsEditor.putString("force_update_status_key", targetSpecificVersion.type)
                    sharedPrefsEditor.putString("force_update_app_version", version)
                    sharedPrefsEditor.apply()
                    forceUpdateStatus.postValue(Pair(true, targetSpecificVersion.type))
                } else {
                    // compare version, if current version is lower than lowestSupportedVersion then forced update
                    val updateVersion = t.status.android?.lowestSupportedVersion
                    val curVersion = version.split(".")
                    val updateVersionSplit = updateVersion?.split(".")
                    var isForced = false
                    if (updateVersionSplit != null) {
                        // Compares major, minor and patch as integers, and && binds tighter than
                        // ||. Example: 2.9.10 against 2.10.0 gives 9 < 10, so the update is
                        // forced, where a string comparison would not force it. Without three
                        // numeric parts in both strings the update is not forced, and equal
                        // versions are not forced.
                        isForced = runCatching {
                            curVersion[0].toInt() < updateVersionSplit[0].toInt() ||
                                (curVersion[0].toInt() == updateVersionSplit[0].toInt() &&
                                        (curVersion[1].toInt() < updateVersionSplit[1].toInt()
                                                || curVersion[1].toInt() == updateVersionSplit[1].toInt()
                                                && curVersion[2].toInt() < updateVersionSplit[2].toInt()))
                        }.getOrDefault(false)
                    }
                    if (isForced) {
                        val sharedPrefsEditor = mainDto.sharedPreferences.edit()
                        sharedPrefsEditor.putString("force_update_app_version", version)
                        sharedPrefsEditor.putString("force_update_status_key", "FORCED")
                        sharedPrefsEditor.apply()
                        forceUpdateStatus.postValue(Pair(true, "FORCED"))
                    } else {
                        // When the update is not forced, null is emitted rather than a Pair, and
                        // any saved status stays in place.
                        forceUpdateStatus.postValue(null)
                    }
                }
            }

            override fun onError(e: Throwable) {
                errorMessage.postValue(e.message)
            }
        }
        mainDto.apiService.checkForceUpdate(url)
            .retry(2L)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(observer)
        // Kept in disposables so the request is tied to this ViewModel's onCleared.
        disposables.add(observer)
    }

    fun refreshRewardToken() {
        val exchangeToken: String? = mainDto.sharedPreferences.getString("user_exchange_token", "")
        if (!exchangeToken.isNullOrEmpty()) {
            val observer = object : DisposableSingleObserver<AccessTokenModel>() {
                override fun onSuccess(token: AccessTokenModel) {
                    // The token and cookie are set before the listener is told, so the listener
                    // sees an already configured reward service.
                    mainDto.rewardSdkService.setRewardIdToken(token.accessToken)
                    CookiesSingletonModel.getCookies().raCookie?.let { mainDto.rewardSdkService.setRewardCookie(it) }
                    mainDto.listener.onSdkReady(false)
                }

                override fun onError(e: Throwable) {
                    // Failures are only logged, and the listener gets no result.
                    mainDto.loggerService.logRequestError(Exception(e), LogErrorType.ApiCError, e.message, null)
                }
            }
            mainDto.accessTokenApi.api.fetchAccessToken(
                AccessTokenApi.accessTokenUrl, exchangeToken)
                .retry(2L)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(observer)
            disposables.add(observer)
        }
    }

    fun extractPushUrl(key: String, json: JSONObject, service: NotificationService): String {
        var pushUrl = ""
        // Keys match by substring and the first matching branch wins. An unmatched key returns an
        // empty string. A matched key whose URL field is absent makes JSONObject.get throw
        // JSONException.
        when {
            key.contains("banner_container") -> {
                pushUrl = json["url"].toString()
            }
            key.contains("com.valvilio.tech.mobile.push.rich.media_action") -> {
                pushUrl = json["url"].toString()
            }
            key.contains("com.valvilio.tech.mobile.push.rich.button_01_action") -> {
                pushUrl = json["button_01_url"].toString()
            }
            key.contains("com.valvilio.tech.mobile.push.rich.button_02_action") -> {
                pushUrl = json["button_02_url"].toString()
            }
            key.contains("com.valvilio.tech.mobile.push.rich.button_03_action") -> {
                pushUrl = json["button_03_url"].toString()
            }
        }
        return pushUrl
    }

    /**
     * Hands a pushed URL on to [onValid] when the URL helper takes it for a valid URL; any other
     * value goes to [onInvalid]. The answer is posted to the main thread, so a tapped push that
     * arrives in onNewIntent is opened after the onResume that follows it (which goes home).
     */
    fun verifyUrlValue(url: String?, appUtil: ImageUrlHelper, onValid: (String) -> Unit, onInvalid: () -> Unit) {
        Handler(Looper.getMainLooper()).post {
            if (url != null && appUtil.isValidUrl(url)) onValid(url) else onInvalid()
        }
    }

    /**
     * Returns false without opening anything when the reward SDK is disabled.
     */
    fun openRewardPortal(): Boolean {
        if (mainDto.rewardSdkService.isSDKEnable()) {
            mainDto.rewardSdkService.open()

            return true
        }

        return false
    }

    /** The home theme (panda or default) as "panda_setting" gives it; observers hear of a change. */
    var pandaTheme: Boolean = false

    /** Re-reads the theme setting and notifies the observers when it changed. */
    fun refreshTheme(pref: SharedPreferences) {
        val panda = Constant.AppTheme.fromValue(pref.getInt("panda_setting", Constant.AppTheme.DEFAULT.value)) ==
            Constant.AppTheme.PANDA
        if (panda != pandaTheme) {
            pandaTheme = panda
            propertyRegistry.notifyCallbacks(this, BR._all, null)
        }
    }

    /** Back on a normal screen: the reward SDK gets a fresh token for the stored exchange token. */
    fun refreshOnResume() = refreshRewardToken()

    /** Unregisters push for the signed-out user's exchange token through the push manager. */
    fun pnpLogout() {
        val token = mainDto.sharedPreferences.getString("user_exchange_token", "") ?: ""
        if (token.isEmpty()) return
        PushManager.instance?.unregisterWithCallbacks(token, {}, { e -> mainDto.loggerService.logException(e, LogErrorType.PnpError) })
    }

    /** After an app update the stored banner expiry is dropped and the new version saved. */
    fun checkUpdatedAppForEvneren(version: String) {
        if (mainDto.localDataRepo.saveAppVersion != version) {
            mainDto.localDataRepo.setEvnerenExpirationSeconds(0)
            mainDto.localDataRepo.setSaveAppVersion(version)
        }
    }

    /** Fetches the banner state document at [url] into [evnerenStateSource]. */
    fun refreshEvnerenState(
        url: String,
        disposable: CompositeDisposable,
        evnerenStateRepo: EvnerenStateRepository,
        accessTokenCacheSource: BaseSchedulerProvider,
        evnerenStateSource: MutableLiveData<EvnerenStateModel?>
    ) {
        @Suppress("UNCHECKED_CAST")
        mainDto.fetchEvnerenStateRepo.fetch(
            EvnerenStateApiDTO(
                url, disposable, evnerenStateRepo, accessTokenCacheSource,
                evnerenStateSource as MutableLiveData<EvnerenStateModel>
            )
        )
    }

    /**
     * Loads the banner content for [accessToken] into [evnerenContentSource]; [bannerContent] is
     * what hides the banner when there is none.
     */
    fun fetchEvnerenBannerContent(
        accessToken: String,
        evnerenContentSource: MutableLiveData<EvnerenContent?>,
        runController: RunController,
        header: Gson,
        loggerService: LogDelegate,
        bannerContent: EvnerenContent,
        saveTime: Int,
        debugowner: Boolean
    ) {
        @Suppress("UNCHECKED_CAST")
        mainDto.fetchEvnerenContentRepo.fetch(
            EvnerenContentDTO(
                accessToken, evnerenContentSource as MutableLiveData<EvnerenContent>, runController,
                header, loggerService, bannerContent, saveTime, debugowner
            )
        )
    }
}
