package app.discover.secondary

import jp.co.valvilio.cytevan.android.dto.sollatra.secondary.SecondarySollaTraApiDTO
import jp.co.valvilio.cytevan.android.model.sollatra.secondary.SecondarySollaTraInfoModel
import observer.BaseSingleObserver

class SecondarySollaTraObserver(val dto: SecondarySollaTraApiDTO) :
    BaseSingleObserver<SecondarySollaTraInfoModel>() {

    /**
     * Success posts the data first and then clears any earlier error by posting null to isError.
     */
    override fun onSuccess(value: SecondarySollaTraInfoModel) {
        dto.primarySollaTraData.k(value)
        dto.isError.k(null)

    }

    /**
     * Errors only update isError, and the last posted data value stays as it was.
     */
    override fun onError(e: Throwable) {
        dto.isError.k(e)
    }
}
