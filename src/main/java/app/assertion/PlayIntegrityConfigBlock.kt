/*
 * Fills an assertion config builder for the Play Integrity assertion service, setting the target
 * package and class, a string config map, and the request and response actions and extra keys.
 */
package app.assertion

import one.auth.AssertionConfigBuilder

public class PlayIntegrityConfigBlock(
    private val packageName: String,
    private val cloudProjectNumber: Long?,
    private val timeout: Int
) : (AssertionConfigBuilder) -> Unit {
    override fun invoke(builder: AssertionConfigBuilder) {
        builder.pkg = packageName
        builder.cls = "r10.one.auth.assertions.playintegrity.PlayIntegrityClientAssertionService"
        // The project number is added only when present, while the timeout is always sent as an
        // unsigned string: 15 gives "15", and -1 wraps to "4294967295".
        if (cloudProjectNumber != null) {
            builder.config = mapOf(
                "cloud_project_number" to cloudProjectNumber.toString(),
                "timeout" to timeout.toUInt().toString()
            )
        } else builder.config = mapOf("timeout" to timeout.toUInt().toString())

        builder.reqAction = "r10.one.auth.assertions.playintegrity.action.request"
        builder.resAction = "r10.one.auth.assertions.playintegrity.action.response"
        builder.configExtraKey = "r10.one.auth.assertions.playintegrity.extra.config"
        builder.clientAssertionExtraKey = "r10.one.auth.assertions.playintegrity.extra.client_assertion"
    }

}
