/*
 * Delays building a real adapter until a matching socket is seen, then reuses that one adapter for
 * all later calls.
 */
package tls.adapter

import javax.net.ssl.SSLSocket
import http.Protocol

class SocketAdapterDelegate(
  val socketAdapterFactory: SocketAdapterFactory
) : SocketAdapter {

  var delegate: SocketAdapter? = null

  override fun matchesSocket(sslSocket: SSLSocket): Boolean {
    return socketAdapterFactory.matches(sslSocket)
  }

  override fun getSelectedProtocol(sslSocket: SSLSocket): String? {
    return getDelegate(sslSocket)?.getSelectedProtocol(sslSocket)
  }

  override fun configureTls(
    sslSocket: SSLSocket,
    hostname: String?,
    protocols: List<@JvmWildcard Protocol>
  ) {
    getDelegate(sslSocket)?.configureTls(sslSocket, hostname, protocols)
  }

  /**
   * Synchronized so that concurrent first calls create at most one adapter. While no socket has
   * matched, it returns null and callers do nothing.
   */
  @Synchronized fun getDelegate(sslSocket: SSLSocket): SocketAdapter? {
    if (delegate == null && socketAdapterFactory.matches(sslSocket)) {
      delegate = socketAdapterFactory.createAdapter(sslSocket)
    }
    return delegate
  }

  /**
   * Reports true without checking the factory or the platform.
   */
  override fun supportsAlpn(): Boolean {
    return true
  }

  interface SocketAdapterFactory {
    fun matches(sslSocket: SSLSocket): Boolean

    fun createAdapter(sslSocket: SSLSocket): SocketAdapter
  }
}
