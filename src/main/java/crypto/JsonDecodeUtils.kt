/*
 * Shared JSON helpers: a per-thread UTC timestamp formatter, a wrapper that turns missing-value
 * failures into null, and two decoders. Both decoders build a new kotlinx.serialization Json
 * instance per call from JsonConfigBlock with the strict flag, and differ only in taking a parsed
 * element or a raw string.
 */
package crypto

import kotlinx.serialization.DeserializationStrategy
import kotlinx.serialization.json.Json
import java.text.SimpleDateFormat
import java.util.Locale
import java.util.NoSuchElementException
import java.util.TimeZone
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.JsonObject

object JsonDecodeUtils {

    /**
     * SimpleDateFormat is not thread-safe, so each thread gets its own instance.
     */
    val utcDateFormat = object : ThreadLocal<SimpleDateFormat>() {
        override fun initialValue(): SimpleDateFormat {
            // A fixed locale keeps digits and field formatting independent of the device locale.
            val locale = Locale.forLanguageTag("en-US-x-lvariant-POSIX")
            return SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss'Z'", locale).apply {
                // The pattern writes a literal Z, so the formatter must use UTC for that suffix to
                // be correct.
                timeZone = TimeZone.getTimeZone("UTC")
            }
        }
    }

    /**
     * Parse JsonObject, return value if no crash or null otherwise
     * @param obj - JsonObject which needs to be parsed
     * @param block - JsonObject -> T closure with parsing logic
     * @return T or null
     */
    fun <T> parseOrNull(obj: JsonObject, block: (JsonObject) -> T?): T? {
        return try { block(obj) } catch (e: Exception) {
            // Only these two exception types become null, for example a missing key read with
            // getValue or a null hit by !!; anything else is rethrown.
            when (e) {
                is NullPointerException -> null
                is NoSuchElementException -> null
                else -> throw e
            }
        }
    }

    fun <T> decodeElement(deserializationStrategy: DeserializationStrategy<T>, element: JsonElement, strict: Boolean = false): T {
        // Strict defaults to false, and the instance is discarded after this single decode.
        return Json(builderAction = JsonConfigBlock(strict))
            .decodeFromJsonElement(deserializationStrategy, element)
    }

    fun <T> decodeString(
        deserializationStrategy: DeserializationStrategy<T>,
        str: String,
        strict: Boolean = false
    ): T {
        return Json(builderAction = JsonConfigBlock(strict))
            .decodeFromString(deserializationStrategy, str)
    }
}
