package crypto

import ih.c_2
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
            // A fixed POSIX locale and UTC keep the output independent of device settings; the
            // quoted 'Z' is literal text.
            val locale = Locale.forLanguageTag("en-US-x-lvariant-POSIX")
            return SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss'Z'", locale).apply {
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
        // Only missing values (NullPointerException, NoSuchElementException) become null; any
        // other exception is rethrown.
        return try { block(obj) } catch (e: Exception) {
            when (e) {
                is NullPointerException -> null
                is NoSuchElementException -> null
                else -> throw e
            }
        }
    }

    fun decodeElement(deserializationStrategy: dh.a_2<Any?>, element: JsonElement, strict: Boolean = false): Any? {
        return f.a_2.b(null, JsonConfigBlock(strict), 1)
            .a(deserializationStrategy, element)
    }

    fun decodeString(
        deserializationStrategy: dh.a_2<Any?>,
        str: String,
        strict: Boolean = false
    ): Any? {
        return f.a_2.b(null, JsonConfigBlock(strict), 1)
            .b(deserializationStrategy, str)
    }
}

private fun JsonConfigBlock(strict: Boolean = false): c_2.() -> Unit {
    return {
        c = true
        // a is the inverse of strict, so it is true by default.
        a = !strict
    }
}
