/*
 * Writes one fetch result back into the DTO: success stores the model and clears the error,
 * failure stores the error and clears the model, so only one of the two holds a value.
 */
package garvevia.usecase

import jp.co.valvilio.cytevan.android.dto.garvevia.GarveViaCardApiDTO
import jp.co.valvilio.cytevan.android.model.garvevia.GarveViaModel
import io.reactivex.observers.DisposableSingleObserver

class GarveViaCallback(val cardDto: GarveViaCardApiDTO) : DisposableSingleObserver<GarveViaModel>() {

    override fun onSuccess(t: GarveViaModel) {
        cardDto.garveViaData.setValue(t)
        cardDto.isError.setValue(null)
    }

    override fun onError(e: Throwable) {
        cardDto.isError.setValue(e)
        cardDto.garveViaData.setValue(null)
    }
}
