package one.auth

/**
 * Collects the fields of a [ClientAssertionProvider]; a config block fills them.
 */
class AssertionConfigBuilder {
    var pkg: String = ""
    var cls: String = ""
    var config: Map<String, String> = emptyMap()
    var reqAction: String = ""
    var resAction: String = ""
    var configExtraKey: String = ""
    var clientAssertionExtraKey: String = ""
}
