/*
 * Gives an image's load result; DEFAULT, value 0, means neither success nor failure.
 */
package jp.co.valvilio.cytevan.android.model.garvevia

enum class GarveViaImageLoadedStatus(val value: Int) {
    LOAD_SUCCESS(1),
    LOAD_FAIL(2),
    DEFAULT(0)
}
