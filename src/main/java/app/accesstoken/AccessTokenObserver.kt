/*
 * Receives one access token result from an RxJava Single and writes the outcome into the owning
 * view model's state flow, using that view model's reward queue and logger.
 */
package app.accesstoken

import app.logging.LogErrorType
import io.reactivex.observers.DisposableSingleObserver
import pointstate.PointInfoState
import home.push.ErrorMessagePoster
import jp.co.valvilio.cytevan.android.model.access.AccessTokenModel

class AccessTokenObserver(private val viewModel: AccessTokenViewModel) : DisposableSingleObserver<AccessTokenModel>() {
    override fun onSuccess(token: AccessTokenModel) {
        viewModel.rewardSdkService
            .setRewardIdToken(token.accessToken)
        viewModel.stateLiveData.value = PointInfoState.Success
    }

    override fun onError(e: Throwable) {
        // The throwable is wrapped in a new Exception before logging, and the error message is
        // then posted to the same state flow that onSuccess sets.
        viewModel.loggerService.logRequestError(
            Exception(e),
            LogErrorType.ApiCError,
            e.message,
            null
        )
        ErrorMessagePoster.post("", viewModel.stateLiveData)
    }
}
