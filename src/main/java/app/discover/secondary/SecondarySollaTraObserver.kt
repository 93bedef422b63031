/*
 * Gets the one result of the secondary data request and writes it to the DTO's LiveData. A success
 * clears isError to null, and a failure sets isError while leaving the earlier data as it was.
 */
package app.discover.secondary

import jp.co.valvilio.cytevan.android.dto.sollatra.secondary.SecondarySollaTraApiDTO
import jp.co.valvilio.cytevan.android.model.sollatra.secondary.SecondarySollaTraInfoModel
import io.reactivex.observers.DisposableSingleObserver

class SecondarySollaTraObserver(val dto: SecondarySollaTraApiDTO) :
    DisposableSingleObserver<SecondarySollaTraInfoModel>() {

    override fun onSuccess(value: SecondarySollaTraInfoModel) {
        dto.primarySollaTraData.setValue(value)
        dto.isError.setValue(null)

    }

    override fun onError(e: Throwable) {
        dto.isError.setValue(e)
    }
}
