package garvevia.usecase

import jp.co.valvilio.cytevan.android.dto.garvevia.GarveViaCardApiDTO
import app.analytics.ApiRepo

class GarveViaUseCase : ApiRepo<GarveViaCardApiDTO> {
    override fun execute(params: GarveViaCardApiDTO) {
        // Both the request and the callback come from the same params DTO.
        val disposable = params.disposable
        val request = params.garveViaApiService
            .getGarveViaApiModel(params.accessToken)
            .c(2.toLong())
            .f(params.baseRxSchedulerProvider.b())
            .b(params.baseRxSchedulerProvider.c())
        val callback = GarveViaCallback(params)
        // The callback writes straight into the DTO's fields.
        request.d(callback)
        // The same callback object is also handed to the DTO's disposable holder.
        disposable.c(callback)
    }
}
