package app.assertion

import one.auth.AssertionConfigBuilder
import one.auth.ClientAssertionProvider
import one.auth.ClientAuthSettings

/**
 * The timeout defaults to 15 and goes into the config unchanged.
 */
internal fun ClientAuthSettings.usePlayIntegrity(packageName: String, cloudProjectNumber: Long?, timeout: Int = 15) {
    var builder = AssertionConfigBuilder()
    // No cloud project number is passed on; the config carries only the timeout
    PlayIntegrityConfigBlock(packageName, null, timeout).invoke(builder)
    // Built from the builder's fields, so the block must run first.
    this.clientAssertionProvider =
        ClientAssertionProvider(builder.pkg, builder.cls, builder.config, builder.reqAction, builder.resAction, builder.configExtraKey, builder.clientAssertionExtraKey)
}
