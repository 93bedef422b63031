/*
 * Defines the invalid_action table, where action_code is the primary key, so the table holds at
 * most one invalid_till value per action code.
 */
package com.valvilio.gap.ads.mission_core.database.table

object InvalidActionTable {

    const val TABLE_NAME = "invalid_action"

    const val COL_ACTION_CODE = "action_code"
    const val COL_INVALID_TILL = "invalid_till"

    const val SQL_CREATE_TABLE = "CREATE TABLE $TABLE_NAME ($COL_ACTION_CODE TEXT PRIMARY KEY, $COL_INVALID_TILL INTEGER)"
}
