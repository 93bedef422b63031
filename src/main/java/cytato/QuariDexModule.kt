/*
 * Keeps no state and builds new objects on each call, so callers own what is returned and must
 * hold on to it.
 */
package cytato

import android.content.Context
import androidx.lifecycle.MutableLiveData
import app.analytics.AppPreferences
import app.analytics.LocalAppPreferences
import app.cytato.QuariDexApi
import app.cytato.QuariDexRepository
import app.di.ApiFactory
import app.storage.LocalTempDb
import cache.AccessTokenCacheSource
import io.reactivex.disposables.CompositeDisposable
import jp.co.valvilio.cytevan.android.dto.quaridex.QuariDexApiDTO
import jp.co.valvilio.cytevan.android.model.quaridex.QuariDexModel

/** Builds what the good-bye card's requests need. */
class QuariDexModule {

    /**
     * Backs the preferences with a LocalTempDb opened on the given context.
     */
    fun createRepository(context: Context): AppPreferences = LocalAppPreferences(LocalTempDb(context))

    /**
     * Passes the caller's token, disposables and LiveData into the result, along with a new
     * QuariDexRepository over QuariDexApi and a new AccessTokenCacheSource.
     */
    fun createGoodByeApi(
        disposables: CompositeDisposable,
        cardLiveData: MutableLiveData<QuariDexModel>,
        errorLiveData: MutableLiveData<Throwable>,
        accessToken: String
    ): QuariDexApiDTO = QuariDexApiDTO(
        accessToken,
        disposables,
        QuariDexRepository(ApiFactory.create(QuariDexApi::class.java, "QuariDexApi")),
        AccessTokenCacheSource(),
        cardLiveData,
        errorLiveData
    )
}
