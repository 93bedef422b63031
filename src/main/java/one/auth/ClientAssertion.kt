package one.auth

import r10.one.auth.AssertionMethod
import java.io.Serializable

/**
 * A client assertion for the token request: its type (a URN) and its value.
 */
data class ClientAssertion(val assertionType: String, val assertion: String) : Serializable {
    constructor(method: AssertionMethod, assertion: String) : this(method.type, assertion)
}
