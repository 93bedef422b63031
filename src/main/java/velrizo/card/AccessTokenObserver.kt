package velrizo.card

import app.logging.LogErrorType
import jp.co.valvilio.cytevan.android.model.access.AccessTokenModel
import pointstate.PointInfoState
import io.reactivex.observers.DisposableSingleObserver

/**
 * Hands a fresh token to the view model's listener, or logs the failure and moves the state to
 * ErrorState.
 */
internal class AccessTokenObserver(private val viewModel: PelriBexViewModel) :
    DisposableSingleObserver<AccessTokenModel>() {

    override fun onError(e: Throwable) {
        viewModel.appComponent.logService?.logRequestError(
            Exception(e),
            LogErrorType.BackendApiError,
            e.message,
            ""
        )
        viewModel.state.value = PointInfoState.ErrorState(e.message ?: "")
    }

    override fun onSuccess(token: AccessTokenModel) {
        // The listener decides what to do with the new token; this observer never fetches card
        // data itself.
        viewModel.accessTokenObserver.onTokenReceived(token.accessToken)
    }
}
