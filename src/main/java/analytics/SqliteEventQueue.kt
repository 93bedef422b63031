/*
 * Keeps string payloads as rows of one SQLite table so they outlive the process. Each public
 * method does its database work under the shared LOCK. All of them except shutdown call
 * ensureTable first, which opens the connection and creates the table lazily, so no setup call is
 * needed and a call after shutdown reopens it. take only reads rows, and removal is a separate
 * drop by count starting from the first row's _id.
 */
package analytics

import android.content.ContentValues
import android.content.Context
import android.database.Cursor
import android.database.DatabaseUtils
import android.database.SQLException
import android.database.sqlite.SQLiteDatabase

internal class SqliteEventQueue(context: Context, dbName: String) : EventDatabaseHelper(context, dbName, null, 1), PayloadQueue<String> {
    private val logger = AnalyticsLogger()
    @Volatile
    private var database: SQLiteDatabase? = null

    /**
     * The null check and the open share LOCK, so concurrent first calls create one connection; if
     * opening fails, database stays null and the next call tries again.
     */
    private fun ensureTable() {
        synchronized(LOCK) {
            if (database == null) {
                val db = openDatabase(0)
                logger.log("Creating table")
                val query = "CREATE TABLE IF NOT EXISTS %s (_id INTEGER PRIMARY KEY, parameters VARCHAR);".format(ROW_NAME)
                db?.execSQL(query)
                database = db
            }
        }
    }

    // Retries once before giving up on the connection.
    private fun openDatabase(version: Int): SQLiteDatabase? {
        // version counts attempts, 0 then 1; a second SQLException is logged and gives null.
        return try {
            writableDatabase
        } catch (e: SQLException) {
            database?.close()
            if (version < 1) {
                openDatabase(1)
            } else {
                logger.errorWithThrowable(e, "Failed to open database connection")
                null
            }
        }
    }

    public override fun add(data: String) {
        ensureTable()
        // At 5000 or more stored rows the new payload is dropped without logging.
        val size = size()
        if (size >= MAX_SIZE) {
            return
        }
        synchronized(LOCK) {
            // Checked again because shutdown can clear the connection between the size check and
            // this lock.
            ensureTable()
            val contentValues = ContentValues()
            contentValues.put(PARAM_NAME, data)
            database?.let {
                it.insert(ROW_NAME, null, contentValues)
                true
            }
        }
    }

    public override fun shutdown() {
        synchronized(LOCK) {
            if (database != null && database!!.isOpen) {
                close()
                // Clearing the field lets the next public call reopen through ensureTable.
                database = null
                logger.log("Database connection closed")
            }
        }
    }

    public override fun size(): Int {
        synchronized(LOCK) {
            ensureTable()
            // A database that cannot be opened counts as empty, and add then inserts nothing.
            return if (database == null) {
                0
            } else {
                DatabaseUtils.queryNumEntries(database!!, ROW_NAME).toInt()
            }
        }
    }

    public override fun take(size: Int): Collection<String> {
        synchronized(LOCK) {
            ensureTable()
            val data = arrayListOf<String>()
            var cursor: Cursor? = database?.query(ROW_NAME, null, null, null, null, null, null)
            if (cursor == null) {
                return data
            } else {
                val count = DatabaseUtils.queryNumEntries(database, ROW_NAME)
                if (count > 0) {
                    logger.log("Loaded %d records from db", count)
                    val paramIndex = cursor.getColumnIndex(PARAM_NAME)
                    // Stops once the cursor position reaches size - 1; for size 3, rows at
                    // positions 0, 1 and 2 are added.
                    do {
                        if (!cursor.moveToNext()) {
                            break
                        }
                        data.add(cursor.getString(paramIndex))
                    } while (cursor.position < size - 1)
                }
                cursor.close()
                return data
            }
        }
    }

    public override fun drop(size: Int): Boolean {
        synchronized(LOCK) {
            ensureTable()
            var id: Long = firstRowId()
            if (id < 0) {
                return false
            }
            // Deletes ids first through first + size - 1 one at a time; for first 7 and size 3 it
            // removes 7, 8 and 9. A missing id makes the result false but the loop continues,
            // while an SQLException stops it.
            val lastId = id + size
            var result = true
            while (id < lastId) {
                try {
                    val count = database?.delete(ROW_NAME, "_id=$id", null)
                    if (count != null && count == 0) {
                        logger.log("Tried to delete %d rows, but after %d rows no more rows were affected", size, count)
                        result = false
                    }
                    id += 1
                } catch (e: SQLException) {
                    logger.errorWithThrowable(e, "failed to delete all %d rows in the db", size)
                    result = false
                    break
                }
            }
            return result
        }
    }

    private fun firstRowId():Long {
        // Uses the first row of an unordered query, reading _id as text and parsing it; an empty
        // table, a missing column or a parse failure gives -1.
        val cursor: Cursor? = database?.query(ROW_NAME, null, null, null, null, null, null)
        val cursorId:Long = -1
        var id:Long = -1
        if (cursor == null) {
            return cursorId
        } else {
            if (cursor.moveToFirst()) {
                try {
                    id =
                            cursor.getColumnIndex(ID_NAME).takeIf { it >= 0 }?.let {
            cursor.getString(it).toLong()
        } ?: -1
                } catch (e: Exception) {
                    logger.warnWithThrowable(e, "An error occurred while deleting payload in database.")
                }
            }
            cursor.close()
            return id
        }
    }

    /**
     * The table comes from ensureTable with IF NOT EXISTS, so these hooks do nothing.
     */
    override fun onCreate(sqliteDb: SQLiteDatabase) {
    }

    override fun onUpgrade(sqliteDb: SQLiteDatabase, oldVersion: Int, newVersion: Int) {
    }

    private companion object {
        const val ROW_NAME = "rakuten_analytics"
        const val ID_NAME = "_id"
        const val PARAM_NAME = "parameters"
        const val MAX_SIZE = 5000
        val LOCK = Any()
    }
}
