/*
 * Passes a PriviRen request's outcome into the DTO: a model goes to its data holder and an error
 * goes to its error holder, both through postValue.
 */
package priviren

import io.reactivex.observers.DisposableSingleObserver
import jp.co.valvilio.cytevan.android.dto.priviren.PriviRenApiDTO
import jp.co.valvilio.cytevan.android.model.priviren.PriviRenModel

class PriviRenObserver(val source: PriviRenApiDTO) :
    DisposableSingleObserver<PriviRenModel>() {
    override fun onSuccess(t: PriviRenModel) {
        source.priviRenData.postValue(t)
    }

    override fun onError(e: Throwable) {
        source.isError.postValue(e)
    }
}
