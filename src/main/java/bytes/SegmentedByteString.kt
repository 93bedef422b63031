/*
 * Represents one byte string spread over several arrays without joining them. directory has two
 * halves of segments.size entries each: the first gives each segment's cumulative end position in
 * the string, the second gives its start offset inside its own array. Lookups, comparisons and
 * writes walk segments from a starting index, turning string positions into array positions;
 * base64, hex, lowercase and toString first flatten the bytes through joinSegments. For example,
 * lengths 3 and 5 starting at array offsets 2 and 0 give directory [3, 8, 2, 0] and size 8.
 */
package bytes

import java.security.MessageDigest

/**
 * 由多个字节段组成的字节串：directory 前半部分为各段的累计结束位置，后半部分为各段在其数组中的起始偏移
 */
class SegmentedByteString(
  @JvmField @Transient val segments: Array<ByteArray>, @JvmField @Transient val directory: IntArray
) : ByteString(EMPTY.data) {

  override fun base64(): String = toByteString().base64()

  /**
   * Feeds each segment's range into the digest in order; a segment's length is its cumulative end
   * minus the previous end, which pos holds.
   */
  override fun digest(algorithm: String): ByteString {
    val digest = MessageDigest.getInstance(algorithm)
    var pos = 0
    for (s in 0 until segments.size) {
      val segmentOffset = directory[segments.size + s]
      val nextSegmentOffset = directory[s]
      digest.update(segments[s], segmentOffset, nextSegmentOffset - pos)
      pos = nextSegmentOffset
    }
    return ByteString(digest.digest())
  }

  override fun equals(other: Any?): Boolean = if (other === this) {
    true
  } else {
    // Compares content with any ByteString of equal size by running rangeEquals over the whole
    // length.
    other is ByteString && other.size() == size() && rangeEquals(0, other, 0, size())
  }

  /**
   * The last cumulative end is the total length, 8 in the example above.
   */
  override fun size(): Int {
    return directory[segments.size - 1]
  }

  override fun hex(): String = toByteString().hex()

  override fun hashCode(): Int {
    // hash caches the result, with 0 meaning not yet computed, so contents that hash to 0 are
    // recomputed on every call.
    var result = hash
    if (result != 0) return result
    result = 1
    var pos = 0
    for (s in 0 until segments.size) {
      val segmentOffset = directory[segments.size + s]
      val nextSegmentOffset = directory[s]
      val segment = segments[s]
      val segmentSize = nextSegmentOffset - pos
      var i = segmentOffset
      val limit = segmentOffset + segmentSize
      while (i < limit) {
        // This is the same 31-based polynomial over signed bytes, starting at 1, that
        // java.util.Arrays.hashCode gives for the joined bytes.
        result = 31 * result + segment[i]
        i++
      }
      pos = nextSegmentOffset
    }
    hash = result
    return result
  }

  override fun toByteArray(): ByteArray = joinSegments()

  override fun getByte(pos: Int): Byte {
    checkOffsetAndCount(directory[segments.size - 1].toLong(), pos.toLong(), 1)
    val segment = segmentIndex(pos)
    // With the example directory, pos 4 in segment 1 gives segmentOffset 3 and segmentPos 0, so it
    // reads segments[1][1].
    val segmentOffset = if (segment == 0) 0 else directory[segment - 1]
    val segmentPos = directory[segments.size + segment]
    return segments[segment][pos - segmentOffset + segmentPos]
  }

  override fun rangeEquals(
    thisOffset: Int,
    other: ByteString,
    otherOffset: Int,
    byteCount: Int
  ): Boolean = if (thisOffset < 0 || thisOffset > size() - byteCount) {
    false
  } else {
    var j = otherOffset
    val end = thisOffset + byteCount
    var i = thisOffset
    // Each pass compares the part of [i, end) that lies inside segment s against the matching
    // range of other, then moves on to the next segment.
    var s = segmentIndex(thisOffset)
    while (i < end) {
      val segmentOffset = if (s == 0) 0 else directory[s - 1]
      val segmentSize = directory[s] - segmentOffset
      val segmentPos = directory[segments.size + s]
      val limit = minOf(end, segmentOffset + segmentSize)
      val segmentByteCount = limit - i
      if (!other.rangeEquals(
          j, segments[s], i - segmentOffset + segmentPos, segmentByteCount
        )
      ) {
        return false
      }
      j += segmentByteCount
      i += segmentByteCount
      s++
    }
    true
  }

  override fun rangeEquals(
    offset: Int,
    other: ByteArray,
    otherOffset: Int,
    byteCount: Int
  ): Boolean {
    // Both ranges must lie inside their sources; otherwise the result is false rather than an
    // exception.
    if (offset < 0 || offset > size() - byteCount || otherOffset < 0 || otherOffset > other.size - byteCount) {
      return false
    }
    var j = otherOffset
    val end = offset + byteCount
    var i = offset
    var s = segmentIndex(offset)
    while (i < end) {
      val segmentOffset = if (s == 0) 0 else directory[s - 1]
      val segmentSize = directory[s] - segmentOffset
      val segmentPos = directory[segments.size + s]
      val limit = minOf(end, segmentOffset + segmentSize)
      val segmentByteCount = limit - i
      if (!ArrayRangeEquals(
          segments[s], i - segmentOffset + segmentPos, other, j, segmentByteCount
        )
      ) {
        return false
      }
      j += segmentByteCount
      i += segmentByteCount
      s++
    }
    return true
  }

  override fun toAsciiLowercase(): ByteString = toByteString().toAsciiLowercase()

  override fun write(buffer: Buffer2, offset: Int, byteCount: Int) {
    val end = offset + byteCount
    var i = offset
    var s = segmentIndex(offset)
    while (i < end) {
      val segmentOffset = if (s == 0) 0 else directory[s - 1]
      val segmentSize = directory[s] - segmentOffset
      val segmentPos = directory[segments.size + s]
      val limit = minOf(end, segmentOffset + segmentSize)
      val segmentByteCount = limit - i
      // Each Segment wraps the existing array range, marked shared and not owner, so no bytes are
      // copied here.
      val copy = Segment(
        segments[s], segmentPos + i - segmentOffset, segmentPos + i - segmentOffset + segmentByteCount,
        shared = true,
        owner = false
      )
      // An empty buffer gets a one-element circular list; otherwise the new segment is pushed
      // after the tail, head.prev.
      if (buffer.head == null) {
        copy.prev = copy
        copy.next = copy
        buffer.head = copy
      } else {
        buffer.head!!.prev!!.push(copy)
      }
      i += segmentByteCount
      s++
    }
    // The buffer size grows once, by the whole count, after all segments are linked.
    buffer.size += byteCount
  }

  /**
   * Copies each segment's range back to back into a new array of size() bytes, so every call
   * allocates.
   */
  fun joinSegments(): ByteArray {
    val result = ByteArray(size())
    var resultPos = 0
    var pos = 0
    for (s in 0 until segments.size) {
      val segmentOffset = directory[segments.size + s]
      val nextSegmentOffset = directory[s]
      val segmentSize = nextSegmentOffset - pos
      segments[s].copyInto(result, resultPos, segmentOffset, segmentOffset + segmentSize)
      resultPos += segmentSize
      pos = nextSegmentOffset
    }
    return result
  }

  /**
   * base64, hex, toAsciiLowercase and toString all go through this full copy.
   */
  fun toByteString(): ByteString = ByteString(joinSegments())

  override fun toString(): String = toByteString().toString()
}
