package analytics

import android.content.Context
import android.database.sqlite.SQLiteDatabase
import android.database.sqlite.SQLiteOpenHelper

/**
 * Implements ``PayloadQueue`` with Android's implementation of SQLite.
 */
internal abstract class EventDatabaseHelper(context: Context, name: String,
                                            factory: SQLiteDatabase.CursorFactory?,
                                            version: Int)
    : SQLiteOpenHelper(context, name, null, version), PayloadQueue<String> {
}
