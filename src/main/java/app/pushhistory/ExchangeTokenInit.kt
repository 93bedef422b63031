package app.pushhistory

import one.auth.ExchangeTokenRequest

// Fills an exchangeToken request with the given token and scopes
internal class ExchangeTokenInit(private val serverToken: String, private val serviceScopes: Set<String>) : (ExchangeTokenRequest) -> Unit {
    /**
     * Overwrites any token and scopes already set on the request.
     */
    override fun invoke(request: ExchangeTokenRequest) {
        request.token = serverToken
        request.scopes = serviceScopes
    }
}
