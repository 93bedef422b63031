/*
 * Writes the discovery-area result into the DTO: each outcome sets one of data and error and
 * clears the other, so after each call only one of them holds a value.
 */
package app.evolve

import jp.co.valvilio.cytevan.android.dto.cyrovan.CyroVanApiDTO
import jp.co.valvilio.cytevan.android.model.cyrovan.CyroVanModel
import io.reactivex.observers.DisposableSingleObserver

class CyroVanSubscriber(@JvmField val dto: CyroVanApiDTO) : DisposableSingleObserver<Any>() {

  override fun onError(e: Throwable) {
    this.dto.isError.setValue(e)
    this.dto.evolveDiscoverData.setValue(null as CyroVanModel?)
  }

  override fun onSuccess(result: Any) {
    val model = result as CyroVanModel
    this.dto.evolveDiscoverData.setValue(model)
    this.dto.isError.setValue(null as Throwable?)
  }
}
