/*
 * Declares a closeable, flushable string-keyed disk cache, with an Editor for writing entries and
 * a Snapshot for reading them. As shown, each method throws NullPointerException when called, so
 * only its fields and companion constants hold usable values.
 */
package app.cache

import bytes.Sink
import bytes.Source
import java.io.Closeable
import java.io.Flushable

class DiskLruCache : Closeable, Flushable {
    inner class Editor {
        fun abort() {
            throw NullPointerException()
        }

        fun commit() {
            throw NullPointerException()
        }
        fun newSource(index: Int): Sink {
            throw NullPointerException()
        }
    }

    inner class Snapshot : Closeable {
        @JvmField
        var key: String? = null

        @JvmField
        var length: Long = 0

        @JvmField
        var sources: List<Source>? = null

        @JvmField
        var currentEditor: DiskLruCache? = null
        override fun close() {
            throw NullPointerException()
        }
    }

    @JvmOverloads
    fun edit(key: String, expectedSequenceNumber: Long): Editor? {
        throw NullPointerException()
    }

    operator fun get(key: String): Snapshot? {
        throw NullPointerException()
    }

    override fun close() {
        throw NullPointerException()
    }

    override fun flush() {
        throw NullPointerException()
    }

    companion object {
        @JvmField
        val LEGAL_KEY_PATTERN = Regex("[a-z0-9_-]{1,120}")
        @JvmField
        val CLEAN = "CLEAN"
        @JvmField
        val DIRTY = "DIRTY"
        @JvmField
        val REMOVE = "REMOVE"
        @JvmField
        val READ = "READ"
    }
}
