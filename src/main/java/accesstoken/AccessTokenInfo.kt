/*
 * Read-only view of a stored access token and the time it was saved.
 */
package accesstoken

interface AccessTokenInfo {
    val saveTime: Long
    val accessToken: String
}
