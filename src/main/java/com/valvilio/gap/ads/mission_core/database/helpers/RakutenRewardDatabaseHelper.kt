/*
 * Opens the reward SQLite database, whose file name and schema version both come from
 * RakutenRewardParams, and creates the failed-action and invalid_action tables. Every
 * getReadableDatabase or getWritableDatabase call raises a shared open count and every close
 * lowers it, so callers must pair each get with one close.
 */
package com.valvilio.gap.ads.mission_core.database.helpers

import android.content.Context
import android.database.sqlite.SQLiteDatabase
import android.database.sqlite.SQLiteOpenHelper

import com.valvilio.gap.ads.mission_core.database.table.FailedActionTable
import com.valvilio.gap.ads.mission_core.internal.RakutenRewardParams
import com.valvilio.gap.ads.mission_core.logger.RewardDebugLog

import java.util.concurrent.atomic.AtomicInteger

/**RakutenRewardDatabaseHelper
 *
 * Class is used to handle database actions by an actual extended SQLiteOpenHelper
 * to get an instance of the database via SQLiteDatabase and Cursor.
 **/

@Suppress("NestedBlockDepth", "TooGenericExceptionCaught")
internal class RakutenRewardDatabaseHelper(
    context: Context
) :
    SQLiteOpenHelper(
        /* context = */ context,
        /* name = */ RakutenRewardParams.getValue("rewardtable"),
        /* factory = */ null,
        /* version = */ RakutenRewardParams.getValue("rewardtableversion")!!.toInt()
    ) {

    override fun onCreate(db: SQLiteDatabase) {
        RewardDebugLog.d(msg = "onCreate", tagMsg = TAG)

        db.execSQL(FailedActionTable.CREATE_TABLE_ACTION)
        // action_code is the primary key, so each code has at most one invalid_till row.
        db.execSQL("CREATE TABLE invalid_action (action_code TEXT PRIMARY KEY, invalid_till INTEGER)")
    }

    override fun onUpgrade(db: SQLiteDatabase, oldVersion: Int, newVersion: Int) {
        RewardDebugLog.d(msg = "onUpgrade from version $oldVersion to version $newVersion", tagMsg = TAG)
        // Only the step from version 1 to 2 adds invalid_action; new installs get it from
        // onCreate, and any other version pair leaves the schema unchanged.
        if (oldVersion == 1 && newVersion == 2) {
            db.execSQL("CREATE TABLE invalid_action (action_code TEXT PRIMARY KEY, invalid_till INTEGER)")
        }
    }

    /**
     * Atomic because the helper may be shared across threads that open and close concurrently.
     */
    private val dbUsageCount = AtomicInteger(0)

    override fun getReadableDatabase(): SQLiteDatabase {
        RewardDebugLog.d(msg = "Increment DB count to ${dbUsageCount.incrementAndGet()}", tagMsg = TAG)
        return super.getReadableDatabase()
    }

    override fun getWritableDatabase(): SQLiteDatabase {
        RewardDebugLog.d(msg = "Increment DB count to ${dbUsageCount.incrementAndGet()}", tagMsg = TAG)
        return super.getWritableDatabase()
    }

    override fun close() {
        val currentCount = dbUsageCount.decrementAndGet()

        RewardDebugLog.d(msg = "Decrement DB count to $currentCount", tagMsg = TAG)

        // Two opens then one close leave 1 and keep the database open; the second close reaches 0
        // and closes it. A close without a matching open can push the count below zero, so the
        // reset returns it to 0 for the next open.
        if (currentCount <= 0) {
            RewardDebugLog.d(msg = "Close database", tagMsg = TAG)
            super.close()
            dbUsageCount.set(0)
        }
    }

    private companion object {
        private const val TAG = "DatabaseHelper"
    }
}
