package app.core

import app.log.Logger2

/**
 * Turns tokens into the bytes that are hashed or signed.
 */
object TokenUtils {
    val logger = Logger2("TokenUtils")

    fun toBytes(value: String): ByteArray = value.toByteArray(Charsets.UTF_8)
}
