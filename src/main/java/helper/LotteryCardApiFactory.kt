/*
 * Builds the preferences store, the repository and the DTO that a lottery-card request needs.
 */
package helper

import android.content.Context
import androidx.lifecycle.MutableLiveData
import app.analytics.AppPreferences
import app.analytics.LocalAppPreferences
import app.di.ApiFactory
import app.storage.LocalTempDb
import io.reactivex.disposables.CompositeDisposable
import jp.co.valvilio.cytevan.android.dto.pelvarix.PelvaRixApiDTO
import jp.co.valvilio.cytevan.android.model.pelvarix.PelvaRixModel
import lottery.PelvaRixApi
import lottery.PelvaRixRepository
import scheduler.BaseSchedulerProvider

/** Builds what the lottery card's requests need. */
class LotteryCardApiFactory {

    /**
     * The preferences store is backed by a new LocalTempDb on the given context.
     */
    fun createLocalDataRepo(context: Context): AppPreferences = LocalAppPreferences(LocalTempDb(context))

    /**
     * The API is created from its interface and the name "PelvaRixApi".
     */
    fun createPelvaRixRepository(): PelvaRixRepository =
        PelvaRixRepository(ApiFactory.create(PelvaRixApi::class.java, "PelvaRixApi"))

    /**
     * cacheSource is the scheduler provider. The arguments go to the DTO constructor in this same
     * order.
     */
    fun createPelvaRixApiDTO(
        accessToken: String,
        disposable: CompositeDisposable,
        pelvaRixRepository: PelvaRixRepository,
        cacheSource: BaseSchedulerProvider,
        pelvaRixData: MutableLiveData<PelvaRixModel>,
        isError: MutableLiveData<Throwable>
    ): PelvaRixApiDTO = PelvaRixApiDTO(accessToken, disposable, pelvaRixRepository, cacheSource, pelvaRixData, isError)
}
