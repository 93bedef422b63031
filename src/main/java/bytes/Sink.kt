/*
 * A destination for bytes taken from a Buffer2, with flush, close and a Timeout.
 */
package bytes

import java.io.Closeable
import java.io.Flushable

interface Sink : Closeable, Flushable {
  fun write(source: Buffer2?, byteCount: Long)

  override fun flush()

  fun timeout(): Timeout

  override fun close()
}
