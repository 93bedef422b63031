/*
 * Optional list of requirements whose serialization goes through RejectionSerializer.
 */
package one.auth

import kotlinx.serialization.Serializable

@Serializable(with = RejectionSerializer::class)
public class Rejection(val requires: List<Require>? = null)
