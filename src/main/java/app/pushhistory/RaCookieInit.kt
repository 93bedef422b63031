package app.pushhistory

import one.auth.StringHolder

// Fills the Ra cookie configuration
internal object RaCookieInit : (StringHolder) -> Unit {
    override fun invoke(cookieHolder: StringHolder) {
        // Replaces any value the holder already had with this fixed one.
        cookieHolder.value = "13"
    }
}
