package jp.co.valvilio.cytevan.android.dto.cyrovan

import androidx.lifecycle.x_2
import discoveryapi.DiscoveryService
import jp.co.valvilio.cytevan.android.model.cyrovan.CyroVanModel
import reactive.Disposable
import scheduler.BaseSchedulerProvider

/**
 * Bundles the token with the result and error x_2 holders; copy() reuses the same instances rather
 * than cloning them.
 */
data class CyroVanApiDTO(
    val accessToken: String,
    val disposable: Disposable,

    val apiService: DiscoveryService,
    val baseRxSchedulerProvider: BaseSchedulerProvider,

    val evolveDiscoverData: x_2<CyroVanModel>,
    val isError: x_2<Throwable>
)
