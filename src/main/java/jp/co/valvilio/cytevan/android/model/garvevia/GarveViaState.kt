/*
 * Has two states, and each one carries a string equal to its constant name.
 */
package jp.co.valvilio.cytevan.android.model.garvevia

enum class GarveViaState(val value: String) {
    VISIBLE("VISIBLE"),
    DISABLED("DISABLED")
}
