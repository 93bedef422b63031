/*
 * Holds an AccessTokenApi so callers can reach its access-token request.
 */
package accesstoken2

class AccessTokenClient(val api: AccessTokenApi)
