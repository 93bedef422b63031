package inappreview

import accesstoken2.AccessTokenApi
import androidx.lifecycle.MutableLiveData
import api.RetrofitClient
import app.listeners.InAppReviewProvider
import app.logging.LogErrorType
import app.main.MainViewModel
import cache.AccessTokenCacheSource
import com.google.android.gms.tasks.Task
import com.google.android.play.core.review.ReviewInfo
import com.google.android.play.core.review.ReviewManager
import datetime.DateHelper
import jp.co.valvilio.cytevan.android.MainActivity
import jp.co.valvilio.cytevan.android.dto.common.accesstoken.AccessTokenApiDTO
import jp.co.valvilio.cytevan.android.model.token.AccessTokenSingletonModel

/**
 * The in-app review flow of the main screen: a trigger fetches a fresh access token (its observer
 * then asks the review API whether to show a review), and the Play review flow's result is shown
 * and its display time stored.
 */
class InAppReviewUIService {

    /**
     * Marks the token request as made for a review, so the token observer goes on to the review
     * API with [action] as the event trigger.
     */
    fun fetchInAppReviewApi(
        activity: MainActivity,
        viewModel: MainViewModel,
        factory: InAppReviewProvider,
        action: String
    ) {
        viewModel.accessTokenRequested = true
        viewModel.mainDto.fetchAccessTokenApiRepo.fetch(
            AccessTokenApiDTO(
                RetrofitClient.getRetrofit().create(AccessTokenApi::class.java),
                factory.createDateService(),
                AccessTokenCacheSource(),
                viewModel.disposables,
                factory.createLocalDataRepo(activity),
                viewModel.accessToken,
                viewModel.lastError as MutableLiveData<Throwable>,
                AccessTokenSingletonModel
            )
        )
    }

    /**
     * A successful review request launches the review flow and stores when it was shown; a failed
     * one is logged.
     */
    fun handleCompleteEvent(
        task: Task<ReviewInfo>,
        reviewManager: ReviewManager,
        activity: MainActivity,
        viewModel: MainViewModel,
        dateService: DateHelper?,
        eventType: String
    ) {
        if (task.isSuccessful) {
            reviewManager.launchReviewFlow(activity, task.result)
            val shownAt = (dateService ?: DateHelper()).getOffsetDateTimeNow().toString()
            viewModel.mainDto.localDataRepo.setPreviousAppReviewDisplayTimestamp(shownAt)
        } else {
            viewModel.mainDto.loggerService.logRequestError(
                task.exception, LogErrorType.InAppReviewApiError, eventType, null
            )
        }
    }
}
