/*
 * Routes a TorviDex API result into the DTO's LiveData: success publishes the model and clears
 * isError to null, while failure sets isError and leaves the last model in place.
 */
package app.torvidex

import io.reactivex.observers.DisposableSingleObserver
import jp.co.valvilio.cytevan.android.dto.pointinterestautodeposit.PointInterestTorviDexApiDTO
import jp.co.valvilio.cytevan.android.model.pointInterestautodeposit.PointInterestTorviDexApiModel

class TorviDexObserver(val dto: PointInterestTorviDexApiDTO) :
    DisposableSingleObserver<PointInterestTorviDexApiModel>() {

    override fun onSuccess(data: PointInterestTorviDexApiModel) {
        dto.pointInterestTorviDexApiModelMutableLiveData.setValue(data)
        dto.isError.setValue(null)

    }

    override fun onError(e: Throwable) {
        dto.isError.setValue(e)
    }


}
