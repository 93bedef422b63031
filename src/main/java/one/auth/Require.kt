/*
 * Serializable requirement holding optional sets of claim and factor names.
 */
package one.auth

import kotlinx.serialization.Serializable

@Serializable
public class Require(
    val claims: Set<String>? = null,
    val factors: Set<String>? = null
)
