package app.date

import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.TimeZone

/**
 * Both checks parse the same fixed UTC pattern, e.g. "2017-06-28T10:00:00Z", and both return false
 * for text that does not parse.
 */
object DateChecker {
    val TAG = DateChecker::class.java.name
    /**
     * This api will return true if the given date is after the current time.
     * Ex: if passed date is Jun 28, 2017. And if today's date is Jun 20 2017.
     * This api will return true because passed date is after today's date.
     */
    fun isInFuture(dateWithTime: String): Boolean {
        val dateFormat = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss'Z'", Locale.getDefault())
        // The trailing Z is matched as a literal, not read as a zone, so without GMT here the time
        // would be taken as device-local.
        dateFormat?.timeZone = TimeZone.getTimeZone("GMT")
        try {
            val expiryDate = dateFormat?.parse(dateWithTime)
            if(expiryDate?.after(Date()) == true){
                return true
            }
        }
        catch (ex: ParseException){
            // an unparsable date is treated as not in the future
        }
        return false
    }

    /**
     * This api will return true if the given date is not in the future.
     * Ex: if passed date is Jun 28, 2017. And if today's date is Jun 20 2017.
     * This api will return false because passed date is after today's date.
     */
    fun isNotInFuture(dateWithTime: String): Boolean {
        val dateFormat = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss'Z'", Locale.getDefault())
        dateFormat.timeZone = TimeZone.getTimeZone("GMT")
        try {
            val expiryDate = dateFormat.parse(dateWithTime)
            if(expiryDate != null){
                val now = Date()
                // A time equal to now, to the millisecond, counts as not in the future, so for
                // parsable input this is the exact opposite of isInFuture.
                val sameDate = expiryDate == now
                var isInPast = false
                if(!sameDate) {
                    isInPast = expiryDate.before(now)
                }
                return if (sameDate || isInPast) true else false
            }
        }
        catch (ex: ParseException){
            // an unparsable date yields false
        }
        return false
    }
}
