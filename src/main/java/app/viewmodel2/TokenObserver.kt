/*
 * Observes the access token request that loadPointInfo starts when the saved token is old. A new
 * token goes to accessTokenObserver, and any failure is logged and moves the card to its error
 * state.
 */
package app.viewmodel2

import jp.co.valvilio.cytevan.android.model.access.AccessTokenModel
import io.reactivex.observers.DisposableSingleObserver
import retrofit2.HttpException

class TokenObserver(
    private val viewModel: PointInfoViewModel,
) : DisposableSingleObserver<AccessTokenModel>() {
    override fun onSuccess(token: AccessTokenModel) {
        viewModel.accessTokenObserver.onTokenReceived(token.accessToken)
    }

    override fun onError(e: Throwable) {
        handlePointInfoError(viewModel, e)
        // A 401 response also notifies the unauthorized listener, after the error state is set.
        if (e is HttpException && e.code() == 401) {
            viewModel.unauthorizedAccessErrorListener.onUnauthorizedErrorOccurred()
        }
    }
}
