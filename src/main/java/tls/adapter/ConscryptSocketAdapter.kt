/*
 * Adapts Conscrypt-backed sockets for the TLS layer. It detects them through Conscrypt, enables
 * session tickets, sets ALPN protocol names and reads the negotiated protocol. The companion
 * factory requires both platform support and a Conscrypt socket before an adapter is made.
 */
package tls.adapter

import javax.net.ssl.SSLSocket
import http.Protocol
import okhttp3.internal.platform.ConscryptPlatform
import org.conscrypt.Conscrypt
import platform.Platform

class ConscryptSocketAdapter : SocketAdapter {

  override fun matchesSocket(sslSocket: SSLSocket) = Conscrypt.isConscrypt(sslSocket)

  override fun getSelectedProtocol(sslSocket: SSLSocket): String? {
    // A socket from another provider gives null instead of being passed to Conscrypt.
    if (!matchesSocket(sslSocket)) return null

    return Conscrypt.getApplicationProtocol(sslSocket)
  }

  override fun supportsAlpn(): Boolean {
    return ConscryptPlatform.isSupported
  }

  override fun configureTls(
    sslSocket: SSLSocket,
    hostname: String?,
    protocols: List<@JvmWildcard Protocol>
  ) {
    // Sockets from other providers are left untouched.
    if (!matchesSocket(sslSocket)) return

    Conscrypt.setUseSessionTickets(sslSocket, true)
    Conscrypt.setApplicationProtocols(
      sslSocket,
      Platform.alpnProtocolNames(protocols).toTypedArray()
    )
  }

  companion object {

    @JvmField
    val SOCKET_ADAPTER_FACTORY: SocketAdapterDelegate.SocketAdapterFactory = object :
        SocketAdapterDelegate.SocketAdapterFactory {
      override fun matches(sslSocket: SSLSocket): Boolean {
        return ConscryptPlatform.isSupported && Conscrypt.isConscrypt(sslSocket)
      }

      override fun createAdapter(sslSocket: SSLSocket): SocketAdapter {
        return ConscryptSocketAdapter()
      }
    }
  }
}
