/*
 * Static helpers for whole-day date differences and capped reads from app-private files.
 */
package rat.telemetry

import android.content.Context
import java.io.IOException
import java.util.Date
import java.util.concurrent.TimeUnit

object RatUtils {
    private val logger = rat.telemetry.RatLogger()

    @JvmStatic
    fun daysBetween(start: Date, end: Date): Long {
        // toDays truncates, so 47 hours gives 1, and an end before the start gives a negative
        // count.
        return TimeUnit.MILLISECONDS.toDays(end.time - start.time)
    }

    @JvmStatic
    @Throws(IOException::class)
    fun readFileBytes(ctx: Context, fileName: String, length: Int): ByteArray {
        return ctx.openFileInput(fileName).use { inputStream ->
            val finalLength = length.coerceAtMost(inputStream.available())
            val bytes = ByteArray(finalLength)
            // An empty file makes finalLength 0, so read returns 0 and this throws.
            if (inputStream.read(bytes, 0, finalLength) == 0) {
                throw IOException("zero bytes read")
            }
            bytes
        }
    }
}
