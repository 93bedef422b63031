package r10.one.auth

/**
 * How a client assertion was made, with the type URN it is sent under.
 */
enum class AssertionMethod(val type: String) {
    AndroidKeyAttestation("urn:r10:attestation:android-safetynet")
}
