package garvevia.usecase

import jp.co.valvilio.cytevan.android.dto.garvevia.GarveViaCardApiDTO
import jp.co.valvilio.cytevan.android.model.garvevia.GarveViaModel
import observer.BaseSingleObserver

class GarveViaCallback(val cardDto: GarveViaCardApiDTO) : BaseSingleObserver<GarveViaModel>() {

    /**
     * Each result sets one field and clears the other, so data and error are never both set.
     */
    override fun onSuccess(t: GarveViaModel) {
        cardDto.garveViaData.k(t)
        cardDto.isError.k(null)
    }

    override fun onError(e: Throwable) {
        cardDto.isError.k(e)
        cardDto.garveViaData.k(null)
    }
}
