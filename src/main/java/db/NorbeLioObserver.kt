/*
 * Delivers a single coaching-info result into the DTO's LiveData. On success it publishes the
 * model and resets the error to null. On failure it sets only the error and leaves the last model
 * untouched.
 */
package db

import io.reactivex.observers.DisposableSingleObserver
import jp.co.valvilio.cytevan.android.dto.norbelio.NorbeLioApiDTO
import jp.co.valvilio.cytevan.android.model.norbelio.NorbeLioApiModel

class NorbeLioObserver(
    val norbeLioApiDTO: NorbeLioApiDTO
) : DisposableSingleObserver<NorbeLioApiModel>() {
    override fun onSuccess(norbeLioApiModel: NorbeLioApiModel) {
        norbeLioApiDTO.norbeLioApiModelMutableLiveData.setValue(norbeLioApiModel)
        norbeLioApiDTO.isError.setValue(null)
    }

    override fun onError(error: Throwable) {
        norbeLioApiDTO.isError.setValue(error)
    }

}
