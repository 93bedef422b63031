package app.buffer

import bytes.Buffer2
import app.bytes.ByteChunk
import app.bytes.ByteOptions

@JvmField
val HEX_DIGIT_BYTES: ByteArray = "0123456789abcdef".toByteArray()

/**
 * Reads the line that ends with the '\n' at index [limit] and consumes its terminator,
 * which is either "\r\n" or "\n". The terminator is not part of the returned value.
 */
fun Buffer2.readUtf8Line(limit: Long): String {
    // The limit > 0 check keeps byteAt off index -1 when '\n' is the first byte. For example,
    // "ab\r\n" with limit 3 reads "ab" and skips 2 bytes.
    if (limit > 0 && byteAt(limit - 1) == '\r'.code.toByte()) {
        // Read everything until '\r\n', then skip the '\r\n'.
        val result = readString(limit - 1)
        skip(2)
        return result
    } else {
        // Read everything until '\n', then skip the '\n'.
        val result = readString(limit)
        skip(1)
        return result
    }
}

/**
 * Walks the trie of [options] over this buffer's bytes without consuming them and returns the
 * index of the matched option, or -1 if none matches. Returns -2 if [selectTruncated] is true
 * and the buffer ends before a choice can be made.
 */
fun Buffer2.select(options: ByteOptions, selectTruncated: Boolean): Int {
    // An empty buffer has no bytes to match.
    val head = head ?: return if (selectTruncated) -2 else -1

    var s: ByteChunk? = head
    var data = head.data
    var pos = head.pos
    var limit = head.limit

    val trie = options.trie
    var trieIndex = 0
    var result = -1

    loop@ while (true) {
        // Each trie node starts with two ints. The first is a negative scan length or a positive
        // choice count. The second is the option matched at this node, or -1.
        val scanOrSelect = trie[trieIndex++]
        val possibleSelection = trie[trieIndex++]
        if (possibleSelection != -1) {
            result = possibleSelection
        }

        if (s == null) {
            break@loop
        }

        val nextStep: Int
        if (scanOrSelect < 0) {
            // Scan: match several bytes of the buffer against the trie in turn. If a byte
            // differs, return the last matching option.
            val trieLimit = trieIndex + (scanOrSelect * -1)
            while (true) {
                val byteMatch = (data[pos++].toInt() and 0xff)
                val trieMatch = trie[trieIndex++]
                if (byteMatch != trieMatch) return result
                val scanTerminatesAfterBuffer = (trieIndex == trieLimit)

                if (pos == limit) {
                    // End of this segment: continue in the next one.
                    s = s!!.next!!
                    pos = s.pos
                    data = s.data
                    limit = s.limit
                    // Segments form a ring, so reaching head again means the buffer is used up.
                    if (s === head) {
                        // Back at the first segment: no bytes remain.
                        if (!scanTerminatesAfterBuffer) break@loop
                        // The scan ended exactly at the buffer's end. With s null, the next node's
                        // possibleSelection is still read before the loop stops.
                        s = null
                    }
                }

                if (scanTerminatesAfterBuffer) {
                    nextStep = trie[trieIndex]
                    break
                }
            }
        } else {
            // Select: take one byte and look it up among the choices of this trie node.
            val byteMatch = (data[pos++].toInt() and 0xff)
            // The choice bytes are followed by the same number of next steps, so the step for the
            // byte at i is at i + scanOrSelect.
            val selectBytes = trieIndex + scanOrSelect
            while (true) {
                if (trieIndex == selectBytes) return result
                if (trie[trieIndex] == byteMatch) {
                    nextStep = trie[trieIndex + scanOrSelect]
                    // If this is the last byte of s, move on.
                    if (pos == limit) {
                        s = s!!.next!!
                        pos = s.pos
                        data = s.data
                        limit = s.limit
                        if (s === head) {
                            s = null // No more segments! The next trie node will be our last.
                        }
                    }
                    break
                }
                trieIndex++
            }
        }

        // A non-negative step is a final option index. A negative step is the negated trie offset
        // of the next node.
        if (nextStep >= 0) return nextStep
        trieIndex = -nextStep
    }

    // This is reached only when the bytes ran out before the trie reached a final option.
    if (selectTruncated) {
        return -2
    }

    return result
}
