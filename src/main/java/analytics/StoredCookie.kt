/*
 * Serializable snapshot of an HttpCookie's attributes plus the moment it was captured, so a cookie
 * can be saved and rebuilt later. toHttpCookie rebuilds the cookie with its max age shortened by
 * the time spent in storage, and null flags become false. equals and hashCode cover every field
 * including the capture time, so two snapshots of one cookie taken at different milliseconds are
 * unequal.
 */
package analytics

import java.io.Serializable
import java.net.HttpCookie

internal class StoredCookie(cookie: HttpCookie) : Serializable {

    /**
     * Fields copy the cookie's attributes at construction; later changes to that cookie are not
     * reflected here.
     */
    val domain: String? = cookie.domain

    var httpOnly: Boolean? = cookie.isHttpOnly

    val maxAge: Long = cookie.maxAge

    val name: String = cookie.name

    val path: String? = cookie.path

    val secure: Boolean? = cookie.secure

    val toDiscard: Boolean? = cookie.discard

    val value: String = cookie.value

    val version: Int = cookie.version

    /**
     * Capture time in milliseconds, which toHttpCookie uses to age the cookie.
     */
    val whenCreated: Long = System.currentTimeMillis()

    val comment: String? = cookie.comment

    val commentURL: String? = cookie.commentURL

    val portlist: String? = cookie.portlist


    fun toHttpCookie(): HttpCookie {
        val result = HttpCookie(name, value)

        result.domain = domain
        // A null flag is restored as false.
        result.isHttpOnly = httpOnly == true

        // Reduce the max age by the seconds elapsed since the cookie was stored.
        var age = maxAge
        // -1 marks a cookie with no expiry and is kept unchanged.
        if (age != -1L) {
            val deltaSeconds = (System.currentTimeMillis() - whenCreated) / 1000L
            // For maxAge 3600 stored 600 seconds ago the result is 3000; elapsed time beyond
            // maxAge, or negative after a clock change, gives 0, so the cookie comes back expired.
            if (deltaSeconds in 0..maxAge) {
                age -= deltaSeconds
            } else {
                age = 0L
            }
        }
        result.maxAge = age
        result.path = path
        result.secure = secure == true
        result.discard = toDiscard == true
        result.version = version
        result.comment = comment
        result.commentURL = commentURL
        result.portlist = portlist

        return result
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is StoredCookie) return false
        if (domain != other.domain) return false
        if (httpOnly != other.httpOnly) return false
        if (maxAge != other.maxAge) return false
        if (name != other.name) return false
        if (path != other.path) return false
        if (secure != other.secure) return false
        if (toDiscard != other.toDiscard) return false
        if (value != other.value) return false
        if (version != other.version) return false
        if (whenCreated != other.whenCreated) return false
        if (comment != other.comment) return false
        if (commentURL != other.commentURL) return false
        if (portlist != other.portlist) return false
        return true
    }

    override fun hashCode(): Int {
        // Combines the same fields as equals with the 31 multiplier, so equal snapshots hash
        // alike.
        var result = domain?.hashCode() ?: 0
        result = 31 * result + (httpOnly?.hashCode() ?: 0)
        result = 31 * result + maxAge.hashCode()
        result = 31 * result + name.hashCode()
        result = 31 * result + (path?.hashCode() ?: 0)
        result = 31 * result + (secure?.hashCode() ?: 0)
        result = 31 * result + (toDiscard?.hashCode() ?: 0)
        result = 31 * result + value.hashCode()
        result = 31 * result + version.hashCode()
        result = 31 * result + whenCreated.hashCode()
        result = 31 * result + (comment?.hashCode() ?: 0)
        result = 31 * result + (commentURL?.hashCode() ?: 0)
        result = 31 * result + (portlist?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        return "InternalCookie(domain=$domain, httpOnly=$httpOnly, maxAge=$maxAge, name=$name, path=$path, " +
            "secure=$secure, toDiscard=$toDiscard, value=$value, version=$version, whenCreated=$whenCreated, " +
            "comment=$comment, commentURL=$commentURL, portlist=$portlist)"
    }
}
