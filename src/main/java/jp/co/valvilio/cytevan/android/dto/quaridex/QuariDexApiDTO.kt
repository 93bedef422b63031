package jp.co.valvilio.cytevan.android.dto.quaridex

import androidx.lifecycle.MutableLiveData
import app.cytato.QuariDexRepository
import io.reactivex.disposables.CompositeDisposable
import jp.co.valvilio.cytevan.android.model.quaridex.QuariDexModel
import scheduler.BaseSchedulerProvider

/** What one good-bye card request needs: the token, the API, and where the card or error goes. */
data class QuariDexApiDTO(
    val accessToken: String,
    val disposable: CompositeDisposable,
    val quariDexRepository: QuariDexRepository,
    val baseRxSchedulerProvider: BaseSchedulerProvider,
    val cardLiveData: MutableLiveData<QuariDexModel>,
    val errorLiveData: MutableLiveData<Throwable>
)
