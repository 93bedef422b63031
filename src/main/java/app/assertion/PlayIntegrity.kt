package app.assertion

import one.auth.AssertionConfigBuilder
import one.auth.ClientAssertionProvider
import one.auth.ClientAuthSettings

/**
 * The timeout defaults to 15 and goes into the config unchanged.
 */
internal fun ClientAuthSettings.usePlayIntegrity(packageName: String, cloudProjectNumber: Long?, timeout: Int = 15) {
    var builder = AssertionConfigBuilder()
    // The cloud project number and the timeout are passed on to the config
    PlayIntegrityConfigBlock(packageName, cloudProjectNumber, timeout).invoke(builder)
    // Built from the builder's fields, so the block must run first.
    this.clientAssertionProvider =
        ClientAssertionProvider(builder.pkg, builder.cls, builder.config, builder.reqAction, builder.resAction, builder.configExtraKey, builder.clientAssertionExtraKey)
}
