// Stand-in for the Runa ad SDK's property keys (outside code, not served): the names ad views send their settings under.
package com.valvilio.android.ads.runa.key

object Config {
    object HardwareAcceleration { const val key = "hardware_acceleration" }
}

object Extension {
    object Genre { const val key = "genre" }
    object Targeting { const val key = "targeting" }
    object Easy_Id { const val key = "easy_id" }
    object Rp { const val key = "rp" }
    object Rz { const val key = "rz" }
    object Rpoint { const val key = "rpoint" }
    object Geo {
        const val key = "geo"
        object Lat { const val key = "lat" }
        object Lon { const val key = "lon" }
    }
}
