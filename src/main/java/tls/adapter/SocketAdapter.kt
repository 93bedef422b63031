/*
 * Common contract for provider-specific TLS socket handling: match a socket, apply ALPN and
 * settings, and read the selected protocol.
 */
package tls.adapter

import javax.net.ssl.SSLSocket
import http.Protocol

interface SocketAdapter {
    fun matchesSocket(sslSocket: SSLSocket): Boolean

    fun getSelectedProtocol(sslSocket: SSLSocket): String?

    fun supportsAlpn(): Boolean

    fun configureTls(
        sslSocket: SSLSocket,
        hostname: String?,
        protocols: List<@JvmWildcard Protocol>
    )
}
