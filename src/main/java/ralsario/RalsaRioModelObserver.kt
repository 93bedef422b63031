/*
 * Takes the single splash API result, stamps lastCall with the current offset time from
 * dateService, publishes it to splashDate and clears isError; a failure is published to isError
 * instead.
 */
package ralsario

import io.reactivex.observers.DisposableSingleObserver
import jp.co.valvilio.cytevan.android.dto.ralsaRio.RalsaRioApiDTO
import jp.co.valvilio.cytevan.android.dto.ralsaRio.RalsaRioApiModel

/**
 * Throws ClassCastException if the API emits anything other than RalsaRioApiModel.
 */
class RalsaRioModelObserver(private val dto: RalsaRioApiDTO) : DisposableSingleObserver<Any>() {
    override fun onSuccess(t: Any) {
        var data = t as RalsaRioApiModel
        data.lastCall = dto.dateService.getOffsetDateTimeNow().toString()
        dto.splashDate.value = data
        dto.isError.value = null
    }

    override fun onError(e: Throwable) {
        dto.isError.value = e
    }
}
