package app.util

/** Told the new access token once a card's token exchange has succeeded. */
interface TokenListener {
    fun onTokenReceived(accessToken: String)
}
