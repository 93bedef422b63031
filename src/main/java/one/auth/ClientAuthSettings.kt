/*
 * Mutable holder for optional scopes, response types and an assertion provider; each stays null
 * until set.
 */
package one.auth

internal class ClientAuthSettings() {
    var scopes: Set<String>? = null
    var responseTypes: Set<String>? = null
    var clientAssertionProvider: ClientAssertionProvider? = null
}
