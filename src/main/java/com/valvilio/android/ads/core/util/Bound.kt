package com.valvilio.android.ads.core.util

/** Area width and height together with the display rotation */
data class Bound(val width: Float, val height: Float, val rotation: Int) {
    // A rotation of 90 or 270 degrees switches the orientation to 1
    var orientation: Int = 0
        get() {
            // Being a body property, orientation is ignored by equals, hashCode and copy.
            if (rotation == 1 || rotation == 3) {
                field = 1
            }
            return field
        }

    val intWidth = width.ceilToInt()
    val intHeight = height.ceilToInt()
}
