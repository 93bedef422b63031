/*
 * Reads from a network source and copies each chunk into a cache body, so the cache fills as the
 * caller consumes the stream. The exhausted flag ends the cache exactly once: a clean end of
 * stream closes the cache body, and a failed read or an unfinished close aborts the cache request.
 */
package app.cache

import bytes.Buffer2
import bytes.BufferedSink
import bytes.BufferedSource
import bytes.Source
import bytes.Timeout
import httputil.HttpUtil
import java.io.IOException
import java.util.concurrent.TimeUnit

class CacheWritingSource(@JvmField val source: BufferedSource, @JvmField val cacheSink: CacheRequest, @JvmField val cacheBody: BufferedSink) : Source {
    @JvmField
    var exhausted = false

    override fun read(sink: Buffer2, byteCount: Long): Long {
        var read = try {
            source.read(sink, byteCount)
        } catch (e: IOException) {
            if (!exhausted) {
                exhausted = true
                cacheSink.abort()
            }
            throw e
        }
        when (read) {
            -1L -> {
                if (!exhausted) {
                    exhausted = true
                    cacheBody.close()
                }
                return -1
            }
            else -> {
                // Copy the bytes just read into the cache body as well
                sink.copyTo(cacheBody.buffer, sink.size - read, read)
                // Passes on only whole segments, so a partial tail stays buffered until more bytes
                // arrive or the body is closed.
                cacheBody.emitCompleteSegments()
                return read
            }
        }
    }

    override fun timeout(): Timeout {
        return source.timeout()
    }

    @Throws(IOException::class)
    override fun close() {
        // First tries to drain the rest through read within 100 ms so the copy can complete; if
        // discard reports failure, the partial entry is aborted.
        if (!exhausted && !HttpUtil.discard(this, 100, TimeUnit.MILLISECONDS)) {
            exhausted = true
            cacheSink.abort()
        }
        source.close()
    }
}
