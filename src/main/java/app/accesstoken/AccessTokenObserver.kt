package app.accesstoken

import app.logging.LogErrorType
import app.observers.BaseSingleObserver
import pointstate.PointInfoState
import home.push.ErrorMessagePoster
import jp.co.valvilio.cytevan.android.model.access.AccessTokenModel

class AccessTokenObserver(private val viewModel: AccessTokenViewModel) : BaseSingleObserver<AccessTokenModel>() {
    override fun onSuccess(token: AccessTokenModel) {
        // The token is registered before the state becomes Success, so Success implies
        // registration.
        viewModel.rewardSdkService
            .registerAccessToken(token.accessToken)
        viewModel.stateLiveData.value = PointInfoState.Success
    }

    override fun onFailure(e: Throwable) {
        // The failure is logged first, then the error is posted to the same state flow.
        viewModel.loggerService.logRequestError(
            Exception(e),
            LogErrorType.ApiC,
            e.message,
            null
        )
        ErrorMessagePoster.postError("", viewModel.stateLiveData)
    }
}
