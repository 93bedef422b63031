package alnonor

import jp.co.valvilio.cytevan.android.dto.alnonor.ZenviRioApiDTO
import jp.co.valvilio.cytevan.android.model.alnonor.AlnoNorApiModel
import io.reactivex.observers.DisposableSingleObserver

/**
 * Publishes API results into the DTO's observable fields. A value that is not a
 * AlnoNorApiModel throws on the cast.
 */
class AlnoNorObserver(private val dto: ZenviRioApiDTO) : DisposableSingleObserver<Any>() {

    override fun onSuccess(value: Any) {
        dto.alnoNorApiData.setValue(value as AlnoNorApiModel)
        // Data is set first, then the error is cleared, so an earlier failure does not linger
        // after a success.
        dto.isError.setValue(null)
    }

    override fun onError(e: Throwable) {
        dto.isError.setValue(e)
    }

}
