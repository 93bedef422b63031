/*
 * Opens the SQLite database whose name and version come from ConfigProperties, and counts open
 * calls so that the shared connection is closed only once every caller has released it. Each
 * getReadableDatabase or getWritableDatabase call adds one to the count, and each close subtracts
 * one. onCreate builds the failedaction and invalid_action tables, while onUpgrade adds
 * invalid_action only for an upgrade from version 1 to version 2.
 */
package com.valvilio.gap.ads.mission_core.database.helpers

import android.content.Context
import android.database.sqlite.SQLiteDatabase
import android.database.sqlite.SQLiteOpenHelper
import com.valvilio.gap.ads.mission_core.internal.ConfigProperties
import com.valvilio.gap.ads.mission_core.logger.RewardDebugLog
import java.util.concurrent.atomic.AtomicInteger

/**
 * A missing rewardtableversion value makes !! throw, and a non-numeric one makes toInt throw, both
 * at construction.
 */
class DatabaseHelper(context: Context) : SQLiteOpenHelper(
        context, ConfigProperties.getConfigValue("rewardtable"),
        null, ConfigProperties.getConfigValue("rewardtableversion")!!.toInt()
    ) {
    private val openCount = AtomicInteger(0)

    override fun close() {
        val count = openCount.decrementAndGet()
        RewardDebugLog.d("DatabaseHelper", "Decrement DB count to $count")
        // Two opens then two closes take the count through 2, 1 and 0, closing only on the last;
        // an extra close that reaches -1 also closes, and the reset to 0 makes the next open count
        // 1.
        if (count <= 0) {
            RewardDebugLog.d("DatabaseHelper", "Close database")
            super.close()
            openCount.set(0)
        }
    }

    override fun getReadableDatabase(): SQLiteDatabase {
        val incrementAndGet = openCount.incrementAndGet()
        RewardDebugLog.d("DatabaseHelper", "Increment DB count to $incrementAndGet")
        return super.getReadableDatabase()
    }

    override fun getWritableDatabase(): SQLiteDatabase {
        val incrementAndGet = openCount.incrementAndGet()
        RewardDebugLog.d("DatabaseHelper", "Increment DB count to $incrementAndGet")
        return super.getWritableDatabase()
    }

    override fun onCreate(db: SQLiteDatabase) {
        RewardDebugLog.d("DatabaseHelper", "onCreate")
        val SQL_CREATE_ENTRIES_for_failed_action =
            "CREATE TABLE failedaction(_id INTEGER PRIMARY KEY AUTOINCREMENT, " +
                    "actioncode TEXT NOT NULL," +
                    "date TEXT NOT NULL," +
                    "signature TEXT NOT NULL," +
                    "option  TEXT NOT NULL)"
        db.execSQL(SQL_CREATE_ENTRIES_for_failed_action)

        db.execSQL("CREATE TABLE invalid_action (" +
                "action_code TEXT PRIMARY KEY, " +
                "invalid_till INTEGER)")
    }

    override fun onUpgrade(db: SQLiteDatabase, oldVersion: Int, newVersion: Int) {
        RewardDebugLog.d("DatabaseHelper", "onUpgrade from version $oldVersion to version $newVersion")
        if (oldVersion == 1 && newVersion == 2) {
            db.execSQL("CREATE TABLE invalid_action (" +
                    "action_code TEXT PRIMARY KEY, " +
                    "invalid_till INTEGER)")
        }
    }
}
