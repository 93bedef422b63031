package db

import ja.BaseSingleObserver
import jp.co.valvilio.cytevan.android.dto.norbelio.NorbeLioApiDTO
import jp.co.valvilio.cytevan.android.model.norbelio.NorbeLioApiModel

class NorbeLioObserver(
    val norbeLioApiDTO: NorbeLioApiDTO
) : BaseSingleObserver<NorbeLioApiModel>() {
    /**
     * Publishes the model, then clears isError with null so that observers see success.
     */
    override fun onSuccess(norbeLioApiModel: NorbeLioApiModel) {
        norbeLioApiDTO.norbeLioApiModelMutableLiveData.k(norbeLioApiModel)
        norbeLioApiDTO.isError.k(null)
    }

    /**
     * Only isError changes; the last model stays in its LiveData.
     */
    override fun onError(error: Throwable) {
        norbeLioApiDTO.isError.k(error)
    }

}
