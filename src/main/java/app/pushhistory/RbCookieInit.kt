package app.pushhistory

import stringlist.StringListHolder

// Fills the Rb cookie configuration
internal object RbCookieInit : (StringListHolder) -> Unit {
    override fun invoke(cookieHolder: StringListHolder) {
        // Gives the holder a new fixed two-item list, replacing any earlier items.
        cookieHolder.items = listOf("13", "c23")
    }
}
