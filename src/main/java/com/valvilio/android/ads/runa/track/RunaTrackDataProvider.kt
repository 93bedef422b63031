/*
 * Serves the ad-view tracking table as a content provider whose standard insert, update and delete
 * always throw, while query and getType pass the provider's Context to public overloads. Those
 * overloads, and the Context-taking insert, hand every call to one RunaUriHandler built over a
 * TrackUseCaseImpl and an ErrorLogStore. Keys supplies the authority, table, column and
 * query-suffix names, and attachInfo checks the manifest declaration before calls are served.
 */
package com.valvilio.android.ads.runa.track

import android.content.ContentProvider
import android.content.ContentValues
import android.content.Context
import android.content.pm.ProviderInfo
import android.database.Cursor
import android.net.Uri
import quatevan.tracking.ErrorLogStore
import quatevan.tracking.RunaUriHandler
import quatevan.tracking.TrackUseCaseImpl

/**
 * Runa Track Data Provider.
 *
 * Use [insert], [query] to interact with the SDK open table.
 * [delete] or [update] are not supported.
 */
class RunaTrackDataProvider : ContentProvider() {
    /**
     * One handler, created with the provider instance and shared by every overload.
     */
    private val delegate = RunaUriHandler(TrackUseCaseImpl(ErrorLogStore()))

    object Keys {
        const val ADTRACKING_TABLE = "adview_tracking"
        const val ADTRACKING_COL_ID = "_id"
        const val ADTRACKING_COL_CREATED_AT = "created_at_time_millis"
        const val ADTRACKING_COL_SESSION_ID = "session_id"
        const val ADTRACKING_COL_ADSPOT_ID = "adspot_id"
        const val ADTRACKING_COL_TRACK_TYPE = "track_type"

        // Suffixes that uriFactory appends straight onto the table segment to pick a query
        // variant.
        const val QUERY_NORMAL = "_normal"
        const val QUERY_COUNT_BY_START_TYPE = "_count_by_start_type"

        const val AUTHORITY = "com.valvilio.android.ads.runa.dataprovider"

        val URI_ADVIEW_TRACK: Uri = Uri.parse("content://$AUTHORITY/$ADTRACKING_TABLE")

        const val RESULT_CODE_ADTRACKING_TABLE = 0
        const val RESULT_CODE_ADTRACKING_TABLE_NORMAL = 1
        const val RESULT_CODE_ADTRACKING_TABLE_COUNT_BY_START_TYPE = 2

        /** Callable Uri Factory to resolve the uri according to the target table or query. */
        fun uriFactory(extra: String? = null) = when {
            // A null or blank extra yields the plain table URI; otherwise the suffix is joined
            // with no slash, so "_normal" gives .../adview_tracking_normal.
            extra.isNullOrBlank() -> URI_ADVIEW_TRACK
            else -> Uri.parse("content://$AUTHORITY/$ADTRACKING_TABLE$extra")
        }
    }

    /**
     * super.attachInfo runs first; then a SecurityException is thrown if the provider is declared
     * exported or does not grant URI permissions.
     */
    override fun attachInfo(context: Context, info: ProviderInfo) {
        super.attachInfo(context, info)
        if (info.exported) {
            throw SecurityException("Provider must not be exported")
        }
        if (!info.grantUriPermissions) {
            throw SecurityException("Provider must grant uri permissions")
        }
    }

    /**
     * No delete path exists at all; every call throws.
     */
    override fun delete(uri: Uri, selection: String?, selectionArgs: Array<out String>?): Int {
        throw UnsupportedOperationException("No external delete")
    }

    /**
     * Lets in-process callers supply a Context directly.
     */
    fun getType(context: Context, uri: Uri): String? = delegate.getType(context, uri)

    /**
     * Returns null while no Context is attached.
     */
    override fun getType(uri: Uri): String? = context?.let { getType(it, uri) }

    /**
     * Insert overload that delegates with the given context.
     * @param context Context.
     * @param uri Uri to get resolver.
     * @param values ContentValues corresponding to the insert.
     *
     * @return Uri result of the insert.
     */
    fun insert(context: Context, uri: Uri, values: ContentValues?): Uri? = delegate.insert(context, uri, values)

    /**
     * Outside callers can never insert; writes go through the Context-taking overload instead.
     */
    override fun insert(uri: Uri, values: ContentValues?): Uri? {
        throw UnsupportedOperationException("No external inserts")
    }

    /**
     * No setup is needed, because the delegate is built at construction.
     */
    override fun onCreate(): Boolean = true

    fun query(
        context: Context,
        uri: Uri,
        projection: Array<out String>?,
        selection: String?,
        selectionArgs: Array<out String>?,
        sortOrder: String?
    ): Cursor? = delegate.query(context, uri, projection, selection, selectionArgs, sortOrder)

    /**
     * Returns null without an attached Context; otherwise forwards every argument unchanged to the
     * Context-taking query.
     */
    override fun query(
        uri: Uri,
        projection: Array<out String>?,
        selection: String?,
        selectionArgs: Array<out String>?,
        sortOrder: String?
    ): Cursor? = context?.let {
        query(
            it,
            uri,
            projection,
            selection,
            selectionArgs,
            sortOrder
        )
    }

    override fun update(
        uri: Uri,
        values: ContentValues?,
        selection: String?,
        selectionArgs: Array<out String>?
    ): Int {
        throw UnsupportedOperationException("No external updates")
    }
}
