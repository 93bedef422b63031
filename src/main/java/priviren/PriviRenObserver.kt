package priviren

import observer.BaseSingleObserver
import jp.co.valvilio.cytevan.android.dto.priviren.PriviRenApiDTO
import jp.co.valvilio.cytevan.android.model.priviren.PriviRenModel

class PriviRenObserver(val source: PriviRenApiDTO) :
    BaseSingleObserver<PriviRenModel>() {
    /**
     * Results and errors go to separate fields of the same DTO passed in.
     */
    override fun onSuccess(t: PriviRenModel) {
        source.priviRenData.l(t)
    }

    override fun onError(e: Throwable) {
        source.isError.l(e)
    }
}
