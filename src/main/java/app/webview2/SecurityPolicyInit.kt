/*
 * A function object that sets d to true on the object it receives; DefaultClientInit hands it to
 * its builder.
 */
package app.webview2

import one.auth.f0_2

object SecurityPolicyInit : (f0_2) -> Unit {
    override fun invoke(policy: f0_2) {
        policy.d = true
    }
}
