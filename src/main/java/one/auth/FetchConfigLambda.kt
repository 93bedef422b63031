/*
 * Fetches the service configuration for baseUrl, discarding both the result and any failure.
 */
package one.auth

internal suspend fun fetchConfigLambda(
    baseUrl: String
) {
    runCatching {
        ServiceConfiguration.fetchConfiguration(baseUrl)
    }
}
