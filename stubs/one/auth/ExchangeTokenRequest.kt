// Stand-in for the ID login SDK's exchange-token request builder (outside code, not served): the audience token and scopes one exchange token is asked for.
package one.auth

class ExchangeTokenRequest {
    var token: String = ""
    var scopes: Set<String>? = null
}
