/*
 * Defines three visibility states whose string value matches each constant's name.
 */
package jp.co.valvilio.cytevan.android.model.common

/**
 * Common State Enums
 */
enum class VisibilityStateEnums(val value: String) {
    VISIBLE("VISIBLE"),
    INVISIBLE("INVISIBLE"),
    DISABLED("DISABLED")
}
