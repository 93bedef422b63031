/*
 * Pairs an artifact identifier with its configuration, an optional serializer for it, and
 * allowSiblings.
 */
package one.auth

import kotlinx.serialization.SerializationStrategy

data class ArtifactSpecification<out T : Any>(
    val identifier: String,
    val configuration: T,
    val serializer: SerializationStrategy<@UnsafeVariance T>? = null,
    val allowSiblings: Boolean = false,
)
