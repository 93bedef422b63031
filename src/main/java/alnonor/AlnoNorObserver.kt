package alnonor

import jp.co.valvilio.cytevan.android.dto.alnonor.ZenviRioApiDTO
import jp.co.valvilio.cytevan.android.model.alnonor.AlnoNorApiModel
import observer.BaseSingleObserver

/**
 * Publishes API results into the DTO's observable fields. A value that is not a
 * AlnoNorApiModel throws on the cast.
 */
class AlnoNorObserver(private val dto: ZenviRioApiDTO) : BaseSingleObserver() {

    override fun onSuccess(value: Any) {
        dto.alnoNorApiData.k(value as AlnoNorApiModel)
        // Data is set first, then the error is cleared, so an earlier failure does not linger
        // after a success.
        dto.isError.k(null)
    }

    override fun onError(e: Throwable) {
        dto.isError.k(e)
    }

}
