/*
 * Reads and writes rows of the invalid_action table on a coroutine dispatcher, which is IO by
 * default. Every method opens the shared DatabaseHelper and calls its close in finally, so each
 * call leaves the helper's open count where it found it. Exceptions are logged rather than thrown:
 * add then returns 0, get returns null, and a failed delete is only logged.
 */
package com.valvilio.gap.ads.mission_core.database.helpers

import android.content.ContentValues
import android.database.Cursor
import android.database.sqlite.SQLiteDatabase
import com.valvilio.gap.ads.mission_core.database.data.InvalidAction
import com.valvilio.gap.ads.mission_core.logger.RewardDebugLog
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class InvalidActionHelper(private val dbHelper: DatabaseHelper,
                          defaultDispatcher: CoroutineDispatcher = Dispatchers.IO) {

    val dispatcher: CoroutineDispatcher = defaultDispatcher

    /** @return inserted row id. If return `0`, it means error occurred. */
    suspend fun add(invalidAction: InvalidAction): Long = withContext(dispatcher) {
        var id = 0L
        try {
            val db = getDbHelper().writableDatabase
            val values = ContentValues().apply {
                put("action_code", invalidAction.actionCode)
                put("invalid_till", invalidAction.invalidTill)
            }
            // action_code is the primary key, so CONFLICT_REPLACE keeps one row per code: adding A
            // with 5 and then A with null leaves a single row holding null.
            id = db.insertWithOnConflict(
                "invalid_action",
                null, values, SQLiteDatabase.CONFLICT_REPLACE)
        } catch (e: Exception) {
            RewardDebugLog.e("InvalidActionHelper", "Add InvalidAction error", e)
        } finally {
            try {
                // This runs even if writableDatabase threw, and it still balances the count
                // because DatabaseHelper increments before it opens.
                getDbHelper().close()
            } catch (e: Exception) {
                RewardDebugLog.e("InvalidActionHelper", "Close database error", e)
            }
        }
        id
    }

    suspend fun get(actionCode: String): InvalidAction? = withContext(dispatcher) {
        var invalidAction: InvalidAction? = null
        var cursor: Cursor? = null
        try {
            val db = getDbHelper().readableDatabase
            cursor = db.query(
                "invalid_action",
                arrayOf("action_code",
                        "invalid_till"),
                "action_code = ?",
                arrayOf(actionCode), null, null, null)
            // The last matching row wins
            while (cursor.moveToNext()) {
                val invalidTillColumnIndex = cursor
                    .getColumnIndexOrThrow("invalid_till")
                invalidAction = InvalidAction(
                    actionCode,
                    cursor.takeUnless { it.isNull(invalidTillColumnIndex) }
                        ?.getLong(invalidTillColumnIndex))
            }
        } catch (e: Exception) {
            RewardDebugLog.e("InvalidActionHelper", "Retrieved InvalidAction [${actionCode}] error", e)
        } finally {
            try {
                // The cursor is closed first, before the helper may close the database.
                cursor?.close()
                getDbHelper().close()
            } catch (e: Exception) {
                RewardDebugLog.e("InvalidActionHelper", "Close database error", e)
            }
        }
        invalidAction
    }

    suspend fun deletePastRecord() = withContext(dispatcher) {
        try {
            // A null selection with null arguments deletes every row, whatever its invalid_till
            // value.
            getDbHelper().writableDatabase.delete(
                "invalid_action",
                null, null)
        } catch (e: Exception) {
            RewardDebugLog.e("InvalidActionHelper", "Delete all InvalidAction failed", e)
        } finally {
            try {
                getDbHelper().close()
            } catch (e: Exception) {
                RewardDebugLog.e("InvalidActionHelper", "Close database error", e)
            }
        }
    }

    /**
     * The lock covers only the return of the dbHelper reference; the queries themselves run
     * outside it.
     */
    private fun getDbHelper(): DatabaseHelper = synchronized(this@InvalidActionHelper) {
        dbHelper
    }
}
