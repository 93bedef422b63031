/*
 * Serves content-provider-style query, insert and getType calls for the adview_tracking table and
 * routes each URI through a UriMatcher. Plain queries read the table directly, the count URI is
 * passed to TrackUseCase, and inserts write through the shared RunaDbHelper and then notify
 * observers. A URI outside the three registered paths yields null.
 */
package quatevan.tracking

import android.content.ContentUris
import android.content.ContentValues
import android.content.Context
import android.content.UriMatcher
import android.database.Cursor
import android.database.sqlite.SQLiteQueryBuilder
import android.net.Uri

class RunaUriHandler(private val useCase: TrackUseCase) {

    companion object {
        private const val AUTHORITY = "com.valvilio.android.ads.runa.dataprovider"

        /**
         * These are the match codes. Any other URI gets UriMatcher.NO_MATCH (-1) and falls through
         * to the else branches.
         */
        internal const val MATCHER_URL_ADVIEW_TRACKING = 0

        internal const val MATCHER_URL_ADVIEW_TRACKING_NORMAL = 1

        internal const val MATCHER_URL_ADVIEW_TRACKING_COUNT_BY_START_TYPE = 2
    }

    /** Maps the provider's URIs to the match codes above. */
    private val uriMatcher: UriMatcher = UriMatcher(UriMatcher.NO_MATCH).apply {
        addURI(AUTHORITY, "adview_tracking_normal", MATCHER_URL_ADVIEW_TRACKING_NORMAL)
        addURI(AUTHORITY, "adview_tracking", MATCHER_URL_ADVIEW_TRACKING)
        addURI(AUTHORITY, "adview_tracking_count_by_start_type", MATCHER_URL_ADVIEW_TRACKING_COUNT_BY_START_TYPE)
    }

    fun query(
        context: Context,
        uri: Uri,
        projection: Array<out String>?,
        selection: String?,
        selectionArgs: Array<out String>?,
        sortOrder: String?
    ): Cursor? {
        return when (uriMatcher.match(uri)) {
            // Both URIs read the same table with no grouping. For example, a path ending in
            // /adview_tracking_normal matches code 1 and lands here. Setting the notification URI
            // lets the cursor's observers follow change notifications for that URI.
            MATCHER_URL_ADVIEW_TRACKING_NORMAL, MATCHER_URL_ADVIEW_TRACKING -> {
                SQLiteQueryBuilder().apply {
                    tables = RunaDbHelper.TABLE_ADVIEW_TRACKING
                }
                    .query(
                        RunaDbHelper.getReadableDatabase(context),
                        projection,
                        selection,
                        selectionArgs,
                        null,
                        null,
                        sortOrder
                    )
                    .also { userCursor ->
                        userCursor.setNotificationUri(context.contentResolver, uri)
                    }
            }
            MATCHER_URL_ADVIEW_TRACKING_COUNT_BY_START_TYPE -> {
                useCase.countByStartType(context)
            }

            else -> null
        }
    }

    fun insert(context: Context, uri: Uri, values: ContentValues?): Uri? {
        return when (uriMatcher.match(uri)) {
            // Only the adview_tracking path accepts inserts. SQLiteDatabase.insert returns the new
            // row id, or -1 on error, and that value is appended to the URI before notifyChange.
            // For example, row 7 gives .../adview_tracking/7.
            MATCHER_URL_ADVIEW_TRACKING -> {
                ContentUris.withAppendedId(
                    uri,
                    RunaDbHelper.getWritableDatabase(context).insert(
                        RunaDbHelper.TABLE_ADVIEW_TRACKING,
                        null,
                        values
                    )
                ).also {
                    context.contentResolver.notifyChange(it, null)
                }
            }
            else -> null
        }
    }

    /**
     * Returns null for every URI, whether it matches or not.
     */
    fun getType(context: Context, uri: Uri): String? {
        return when (uriMatcher.match(uri)) {
            MATCHER_URL_ADVIEW_TRACKING -> null
            else -> null
        }
    }
}
