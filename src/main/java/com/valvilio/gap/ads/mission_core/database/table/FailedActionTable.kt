/*
 * Names the failedaction SQLite table, its columns and the statement that creates it.
 */
package com.valvilio.gap.ads.mission_core.database.table

object FailedActionTable {
    //--table
    val FAILED_ACTION_TABLE = "failedaction"
    //--column
    val FAILED_ACTION_COLUMN_ACTIONCODE = "actioncode"
    val FAILED_ACTION_COLUMN_DATE = "date"
    val FAILED_ACTION_COLUMN_SIGNATURE = "signature"
    val FAILED_ACTION_COLUMN_OPTION = "option"
    /**
     * All four data columns are TEXT NOT NULL, so every insert must supply actioncode, date,
     * signature and option, even if only as empty strings.
     */
    val CREATE_TABLE_ACTION = ("CREATE TABLE " + FAILED_ACTION_TABLE + "(_id INTEGER PRIMARY KEY AUTOINCREMENT, " +
            FAILED_ACTION_COLUMN_ACTIONCODE + " TEXT NOT NULL," +
            FAILED_ACTION_COLUMN_DATE + " TEXT NOT NULL," +
            FAILED_ACTION_COLUMN_SIGNATURE + " TEXT NOT NULL," +
            FAILED_ACTION_COLUMN_OPTION + "  TEXT NOT NULL)")
}
