/*
 * Lets the TLS layer handle BouncyCastle JSSE sockets. It recognises BCSSLSocket instances, sets
 * ALPN protocol names on them and reads back the negotiated protocol. The companion factory lets
 * SocketAdapterDelegate create an adapter only when the platform is supported and a matching
 * socket appears.
 */
package tls.adapter

import javax.net.ssl.SSLSocket
import http.Protocol
import okhttp3.internal.platform.BouncyCastlePlatform
import org.bouncycastle.jsse.BCSSLSocket
import platform.Platform

class BouncyCastleSocketAdapter : SocketAdapter {

  override fun matchesSocket(sslSocket: SSLSocket): Boolean {
    return BCSSLSocket::class.java.isInstance(sslSocket)
  }

  override fun getSelectedProtocol(sslSocket: SSLSocket): String? {
    val socket = sslSocket as BCSSLSocket
    // Both null and an empty string mean no protocol was negotiated, so callers see null in either
    // case.
    return when (val protocol = socket.applicationProtocol) {
      null, "" -> null
      else -> protocol
    }
  }

  override fun supportsAlpn(): Boolean {
    return BouncyCastlePlatform.isSupported
  }

  override fun configureTls(
    sslSocket: SSLSocket,
    hostname: String?,
    protocols: List<@JvmWildcard Protocol>
  ) {
    if (!matchesSocket(sslSocket)) return

    val socket = sslSocket as BCSSLSocket

    // Other socket parameters are kept; only the application protocols are replaced before the
    // parameters are written back.
    val parameters = socket.parameters
    parameters.applicationProtocols =
      Platform.alpnProtocolNames(protocols)
        .toTypedArray()

    socket.parameters = parameters
  }

  companion object {

    @JvmField
    val SOCKET_ADAPTER_FACTORY: SocketAdapterDelegate.SocketAdapterFactory =
      object : SocketAdapterDelegate.SocketAdapterFactory {
        override fun matches(sslSocket: SSLSocket): Boolean {
          return BouncyCastlePlatform.isSupported && sslSocket is BCSSLSocket
        }

        override fun createAdapter(sslSocket: SSLSocket): SocketAdapter {
          return BouncyCastleSocketAdapter()
        }
      }
  }
}
