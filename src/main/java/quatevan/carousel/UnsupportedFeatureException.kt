/*
 * An UnsupportedOperationException subtype with no-argument and message constructors.
 */
package quatevan.carousel

internal class UnsupportedFeatureException : UnsupportedOperationException {
    constructor() : super()
    constructor(message: String) : super(message)
}
