/*
 * Wraps one nullable email identifier in an immutable record compared by value.
 */
package jp.co.valvilio.cytevan.android.dto.pnpdialog

data class UserInfo(
    val emailID: String?,
)
