/*
 * Ties an AsyncTimeout to a socket: when the timeout fires, timedOut closes the socket, and
 * newTimeoutException reports the timeout as a SocketTimeoutException that keeps the given cause.
 */
package bytes

import java.io.IOException
import java.net.Socket
import java.net.SocketTimeoutException
import java.util.logging.Level

/** 超时时关闭 [Socket] 的异步超时 */
class SocketAsyncTimeout(socket: Socket) : AsyncTimeout() {
  @JvmField
  val socket: Socket = socket

  override fun newTimeoutException(cause: IOException?): IOException {
    val ioe = SocketTimeoutException("timeout")
    if (cause != null) {
      ioe.initCause(cause)
    }
    return ioe
  }

  override fun timedOut() {
    try {
      socket.close()
    } catch (e: AssertionError) {
      // Only the assertion flagged by isAndroidGetsockNameError is logged; any other
      // AssertionError is rethrown.
      if (e.isAndroidGetsockNameError) {
        logger.log(Level.WARNING, "Failed to close timed out socket $socket", e)
      } else {
        throw e
      }
    } catch (e: Exception) {
      logger.log(Level.WARNING, "Failed to close timed out socket $socket", e)
    }
  }
}
