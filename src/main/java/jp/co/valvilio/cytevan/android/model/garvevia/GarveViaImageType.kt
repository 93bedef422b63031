/*
 * Numbers the four image slots, from 1 for headline to 4 for past.
 */
package jp.co.valvilio.cytevan.android.model.garvevia

enum class GarveViaImageType(val value: Int) {
    HEADLINE_IMAGE(1),
    LATEST_IMAGE(2),
    UPCOMING_IMAGE(3),
    PAST_IMAGE(4)
}
