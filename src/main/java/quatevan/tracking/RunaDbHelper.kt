/*
 * Owns the SQLite database that stores error logs and ad view tracking rows, creating both tables
 * on first open. One process-wide helper is built lazily from the application context, and callers
 * get databases only through the companion's getReadableDatabase and getWritableDatabase. Any
 * version change, up or down, drops both tables and recreates them, so stored rows do not survive
 * a schema change.
 */
package quatevan.tracking

import android.content.Context
import android.database.sqlite.SQLiteDatabase
import android.database.sqlite.SQLiteOpenHelper
import com.valvilio.gap.ads.client.util.Logger

/**
 * トラッキング関連のデータベースヘルパー。
 */
internal class RunaDbHelper(
    context: Context
): SQLiteOpenHelper(
    context,
    DATABASE_NAME,
    null,
    DATABASE_VERSION
) {
    companion object {

        /**
         * Volatile, together with the second null check inside synchronized, makes concurrent
         * first callers share one helper instead of each building their own.
         */
        @Volatile
        private var instance: RunaDbHelper? = null

        private fun getInstance(context: Context): RunaDbHelper =
            instance ?: synchronized(this) {
                // Using applicationContext keeps the cached helper from holding on to an Activity
                // or Service context.
                instance ?: RunaDbHelper(context.applicationContext).also { instance = it }
            }

        /**
         * Each call opens the database through one shared helper.
         */
        internal fun getReadableDatabase(context: Context) = getInstance(context).readableDatabase
        internal fun getWritableDatabase(context: Context) = getInstance(context).writableDatabase

        private const val DATABASE_NAME = "runa.db"
        private const val DATABASE_VERSION = 1
        internal const val TABLE_ERROR_LOG = "error_log"
        internal const val TABLE_ADVIEW_TRACKING = "adview_tracking"
    }

    /**
     * テーブルを新規作成する際のSQL
     */
    override fun onCreate(db: SQLiteDatabase) {
        Logger.d("[garhira] Create tables")
        // isSend starts at 0 for each new row, and error_log holds the log as a BLOB.
        db.execSQL(
            """CREATE TABLE $TABLE_ERROR_LOG
        (
        id INTEGER PRIMARY KEY AUTOINCREMENT,
        created_at_time_millis INTEGER,
        error_log BLOB,
        isSend INTEGER DEFAULT 0
        )"""
        )
        db.execSQL(
            """CREATE TABLE $TABLE_ADVIEW_TRACKING
        (
        _id INTEGER PRIMARY KEY AUTOINCREMENT,
        created_at_time_millis INTEGER,
        session_id TEXT,
        adspot_id TEXT,
        track_type INTEGER
        );"""
        )
    }

    /**
     * SQLiteOpenHelper calls this only when DATABASE_VERSION rises, so this check always passes;
     * error_log and adview_tracking contents are dropped.
     */
    override fun onUpgrade(db: SQLiteDatabase, oldVersion: Int, newVersion: Int) {
        if (oldVersion < newVersion) {
            dropAndRecreate(db)
        }
    }

    /**
     * Downgrades drop error_log and adview_tracking too, instead of the default SQLiteOpenHelper behaviour of
     * throwing.
     */
    override fun onDowngrade(db: SQLiteDatabase, oldVersion: Int, newVersion: Int) {
        dropAndRecreate(db)
    }

    override fun onOpen(db: SQLiteDatabase?) {
        super.onOpen(db)
        Logger.d("[garhira] Open DB")
    }

    /**
     * Both drops use IF EXISTS, so this also works when a table was never created.
     */
    private fun dropAndRecreate(db: SQLiteDatabase) {
        db.execSQL("DROP TABLE IF EXISTS $TABLE_ERROR_LOG")
        db.execSQL("DROP TABLE IF EXISTS $TABLE_ADVIEW_TRACKING")
        onCreate(db)
    }
}
