/*
 * Receives a client assertion, with null standing for none obtained.
 */
package app.assertion

import one.auth.ClientAssertion

public interface AssertionCallback {

    public fun onAssertion(assertion: ClientAssertion?)
}
