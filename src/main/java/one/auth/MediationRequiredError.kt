/*
 * Failed-condition error whose message falls back to "Mediation required." when null.
 */
package one.auth

public class MediationRequiredError(
    error: String? = null
) : FailedConditionError(
    error ?: "Mediation required."
)
