package quatevan.tracking

import android.content.Context
import android.database.Cursor
import com.valvilio.android.ads.runa.track.AdEventType

/**
 * Reads the tracked ad events that RunaUriHandler serves.
 */
interface TrackUseCase {
    /** Per ad spot, how many times its loading started (adspot_id, count). */
    fun countByStartType(context: Context): Cursor?
}

/**
 * The use case over the SDK's own database; [errorLogStore] keeps the SDK's error logs.
 */
class TrackUseCaseImpl(private val errorLogStore: ErrorLogStore) : TrackUseCase {
    override fun countByStartType(context: Context): Cursor? =
        RunaDbHelper.getReadableDatabase(context).rawQuery(
            "SELECT adspot_id, COUNT(*) AS count FROM ${RunaDbHelper.TABLE_ADVIEW_TRACKING} " +
                "WHERE track_type = ? GROUP BY adspot_id",
            arrayOf(AdEventType.START_LOADING.value.toString())
        )
}

/**
 * The SDK's store of error logs (table error_log of RunaDbHelper).
 */
class ErrorLogStore
