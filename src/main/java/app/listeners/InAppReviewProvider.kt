package app.listeners

import accesstoken.AccessTokenFetcher
import accesstoken.AccessTokenInfoAdapter
import android.content.Context
import androidx.lifecycle.MutableLiveData
import api.RetrofitClient
import app.review.InAppReviewApi
import app.review.InAppReviewRepository
import cache.AccessTokenCacheSource
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.observers.DisposableSingleObserver
import jp.co.valvilio.cytevan.android.dto.appreview.InAppReviewApiDTO
import jp.co.valvilio.cytevan.android.dto.mno.EvnerenStateApiDTO
import jp.co.valvilio.cytevan.android.dto.mno.EvnerenContentDTO
import jp.co.valvilio.cytevan.android.model.inappreview.InAppReviewModel
import jp.co.valvilio.cytevan.android.model.mno.EvnerenStateModel
import androidx.core.app.NotificationManagerCompat
import app.analytics.ApiRepo
import app.analytics.AppPreferences
import app.analytics.LocalAppPreferences
import app.di2.AppServices
import app.model.VisibilityState
import app.storage.LocalTempDb
import app.util.ImageUrlHelper
import app.experiment.ExperimentStatusUpdater
import app.logging.LogErrorType
import com.valvilio.evneren.presentation.OnCompleteListener
import com.valvilio.evneren.presentation.RunController
import core.Callback
import experiment.Feature
import datetime.DateHelper
import jp.co.valvilio.cytevan.android.dto.common.accesstoken.AccessTokenApiDTO
import jp.co.valvilio.cytevan.android.model.mno.EvnerenContent
import jp.co.valvilio.cytevan.android.model.token.AccessTokenSingletonModel

/**
 * MainActivity's factory: builds the services and repositories its view model and controllers take.
 */
class InAppReviewProvider {

    fun createNotificationManager(context: Context): NotificationManagerCompat = NotificationManagerCompat.from(context)

    fun createDateService(): DateHelper = DateHelper()

    fun createFetchAccessTokenApiRepo(): ApiRepo<AccessTokenApiDTO> = AccessTokenFetcher()

    fun createLocalDataRepo(context: Context): AppPreferences = LocalAppPreferences(LocalTempDb(context))

    fun createFetchAccessTokenLocalRepo(): AccessTokenInfoAdapter = AccessTokenInfoAdapter(AccessTokenSingletonModel)

    fun createAppUtil(appComponent: AppServices): ImageUrlHelper = ImageUrlHelper(appComponent.logDelegate)

    /** The content that keeps the banner hidden. */
    fun createBannerNotShowData(): EvnerenContent = EvnerenContent(null, null, VisibilityState.HIDE)

    /**
     * Asks the review API whether a review should be shown; the answer goes to appReviewData, a
     * failure to isError. Retried twice, on the io scheduler, delivered on the ui scheduler.
     */
    fun createFetchInAppReviewApiRepo(): ApiRepo<InAppReviewApiDTO> = object : ApiRepo<InAppReviewApiDTO> {
        override fun fetch(params: InAppReviewApiDTO) {
            val observer = object : DisposableSingleObserver<InAppReviewModel>() {
                override fun onSuccess(model: InAppReviewModel) {
                    params.appReviewData.setValue(model)
                }

                override fun onError(e: Throwable) {
                    params.isError.setValue(e)
                }
            }
            params.appReviewApiService.api.fetchAppReview(
                params.accessToken, params.eventTrigger, params.prevDisplayTime
            )
                .retry(2L)
                .subscribeOn(params.baseSchedulerProvider.io())
                .observeOn(params.baseSchedulerProvider.ui())
                .subscribe(observer)
            params.disposable.add(observer)
        }
    }

    /**
     * The banner content for the signed-in user from the experiments SDK (RunController.instance):
     * its experiments are fetched for the user, and the "mno_banner" feature's content (JSON with
     * imageURL and url) is the banner. With no such feature, or when the fetch fails, the content
     * posted is the one that keeps the banner hidden.
     */
    fun createFetchEvnerenContentRepo(): ApiRepo<EvnerenContentDTO> = object : ApiRepo<EvnerenContentDTO> {
        override fun fetch(params: EvnerenContentDTO) {
            val sdk = params.evnerenInstance as ExperimentStatusUpdater
            sdk.setMode(if (params.isPreProd) RunController.RunMode.TESTING else RunController.RunMode.RUNNING)
            val fromCache = object : Callback<List<Feature>> {
                override fun onResult(result: List<Feature>) {
                    val content = result.firstOrNull { it.featureKey == "mno_banner" }?.featureContent
                        ?.let { params.gson.fromJson(it, EvnerenContent::class.java) }
                    params.contentData.postValue(content?.let { EvnerenContent(it.imageUrl, it.linkUrl) } ?: params.bannerNotShowData)
                }

                override fun onError(error: Throwable) {
                    params.loggerService.logException(Exception(error), LogErrorType.UnexpectedError)
                    params.contentData.postValue(params.bannerNotShowData)
                }
            }
            sdk.abTestingAndTargetingServices.fetchExperiments(params.exchangeToken, true, true, OnCompleteListener { ok, error ->
                if (ok) sdk.abTestingAndTargetingServices.getExperimentsFromCache(fromCache)
                else fromCache.onError(error ?: Exception("experiments not fetched"))
            })
        }
    }

    /** Fetches the banner state document at params.url into apiData. */
    fun createFetchEvnerenStateRepo(): ApiRepo<EvnerenStateApiDTO> = object : ApiRepo<EvnerenStateApiDTO> {
        override fun fetch(params: EvnerenStateApiDTO) {
            val observer = object : DisposableSingleObserver<EvnerenStateModel>() {
                override fun onSuccess(model: EvnerenStateModel) {
                    params.apiData.setValue(model)
                }

                override fun onError(e: Throwable) {
                    params.apiData.setValue(null)
                }
            }
            params.apiService.api.fetchEvnerenState(params.url)
                .retry(2L)
                .subscribeOn(params.baseSchedulerProvider.io())
                .observeOn(params.baseSchedulerProvider.ui())
                .subscribe(observer)
            params.disposable.add(observer)
        }
    }

    /**
     * The review request for the access token just fetched (read from the token holder), with the
     * last call time, trigger and last display time the activity stored.
     */
    fun createInAppReviewDto(
        lastApiCallTime: Long,
        eventTrigger: String,
        prevDisplayTime: String,
        disposable: CompositeDisposable,
        appReviewData: MutableLiveData<InAppReviewModel>,
        isError: MutableLiveData<Throwable?>
    ): InAppReviewApiDTO = InAppReviewApiDTO(
        lastApiCallTime,
        AccessTokenSingletonModel.tokenInfo.accessToken,
        eventTrigger,
        prevDisplayTime,
        disposable,
        InAppReviewRepository(RetrofitClient.getRetrofit().create(InAppReviewApi::class.java)),
        AccessTokenCacheSource(),
        appReviewData,
        isError as MutableLiveData<Throwable>
    )
}
