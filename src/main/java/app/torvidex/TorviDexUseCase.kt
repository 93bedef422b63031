package app.torvidex

import app.analytics.ApiRepo
import jp.co.valvilio.cytevan.android.dto.pointinterestautodeposit.PointInterestTorviDexApiDTO

class TorviDexUseCase : ApiRepo<Any> {

    override fun fetch(params: Any) {

        // Any params other than PointInterestTorviDexApiDTO make this cast throw
        // ClassCastException.
        with(params as PointInterestTorviDexApiDTO) {
            val disposable = this.disposable

            val response = pointInterestTorviDexService.api.fetchPointAutoDepostInteret(
                accessToken,
                torviDexUse.toString()
            )
            // retry twice, subscribe on the io scheduler and observe on the ui scheduler
            val inLiveData = response
                .retry(2)
                .subscribeOn(
                    baseSchedulerProvider.io()
                )
                .observeOn(baseSchedulerProvider.ui())

            // The observer gets this same DTO, so results land in the DTO the caller passed in.
            val pointInterestTorviDexApiObserver = TorviDexObserver(this)

            with(inLiveData) {
                subscribe(pointInterestTorviDexApiObserver)

            }

            disposable.add(pointInterestTorviDexApiObserver)

        }

    }
}
