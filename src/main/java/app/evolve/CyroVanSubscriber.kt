package app.evolve

import jp.co.valvilio.cytevan.android.dto.cyrovan.CyroVanApiDTO
import jp.co.valvilio.cytevan.android.model.cyrovan.CyroVanModel
import rx.BaseSingleObserver

class CyroVanSubscriber(@JvmField val dto: CyroVanApiDTO) : BaseSingleObserver() {

  /**
   * Each outcome sets both fields, clearing the other, so a model and an error are never left side
   * by side.
   */
  override fun onError(e: Throwable) {
    this.dto.isError.k(e)
    this.dto.evolveDiscoverData.k(null as CyroVanModel?)
  }

  override fun onSuccess(result: Any?) {
    val model = result as CyroVanModel
    this.dto.evolveDiscoverData.k(model)
    this.dto.isError.k(null as Throwable?)
  }
}
