/*
 * Receives the access-token call's result. It stores the new token with the current time in the
 * shared model, then publishes either the token or the error through the DTO's LiveData.
 */
package accesstoken

import jp.co.valvilio.cytevan.android.dto.common.accesstoken.AccessTokenApiDTO
import jp.co.valvilio.cytevan.android.model.access.AccessTokenModel
import jp.co.valvilio.cytevan.android.model.token.AccessTokenDataModel
import io.reactivex.observers.DisposableSingleObserver

class AccessTokenSuccessCallback(val apiDto: AccessTokenApiDTO) :
    DisposableSingleObserver<AccessTokenModel>() {

    override fun onError(e: Throwable) {
        apiDto.isError.setValue(e)
    }

    override fun onSuccess(token: AccessTokenModel) {
        apiDto.accessTokenSingletonModel.setTokenInfo(
            AccessTokenDataModel(
                token.accessToken, apiDto.dateService.getCurrentMillis()
            )
        )
        apiDto.accessTokenData.setValue(token)
        // Clearing isError after a success tells observers that an earlier failure no longer
        // applies.
        apiDto.isError.setValue(null)
    }
}
