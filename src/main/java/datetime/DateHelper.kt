/*
 * Wraps clock reads and date arithmetic: elapsed-millisecond checks against thirty-minute and
 * one-minute thresholds, a Tokyo-zone ISO timestamp, a whole-day comparison of two yyyy-MM-dd
 * strings, and parsing of offset timestamps. Parse and format failures are logged through the
 * passed LogDelegate and turned into empty, false or null results rather than thrown.
 */
package datetime

import android.annotation.SuppressLint
import app.logging.LogDelegate
import app.logging.LogErrorType
import java.text.ParseException
import java.text.SimpleDateFormat
import java.time.OffsetDateTime
import java.time.format.DateTimeParseException
import java.util.Calendar
import java.util.Date
import java.util.TimeZone
import java.util.concurrent.TimeUnit

@Suppress("NestedBlockDepth", "MaxLineLength", "TooManyFunctions")
class DateHelper {

    /**
     * Integer division truncates at each step, so only whole minutes count: a gap of 1,860,000 ms
     * gives 31 minutes and true, while 1,859,999 ms gives 30 and false. A negative gap, with end
     * before start, yields false.
     */
    fun isOverThirtyMinutes(startTimeInMilliSec: Long, endTimeInMilliSec: Long): Boolean {
        val differenceInMills = (endTimeInMilliSec - startTimeInMilliSec) / 1000
        val minutes = differenceInMills / 60
        val hours = minutes / 60
        val days = hours / 24
        val minMinutes = 30

        if (days > 0 || hours > 0 || minutes > minMinutes) {
            return true
        }
        return false
    }

    fun getCalenderTime(): Date {
        return Calendar.getInstance().time
    }

    fun getCurrentMillis(): Long {
        return Date().time
    }

    fun getOffsetDateTimeNow(): OffsetDateTime {
        return OffsetDateTime.now()
    }

    /**
     * Swaps the process-wide default zone to Asia/Tokyo before building the formatter, because
     * SimpleDateFormat takes its zone from the default when constructed; the pattern's XXX then
     * prints +09:00. The saved zone is set back afterwards.
     */
    fun formatTokyoTime(loggerService: LogDelegate): String {
        var formattedTime = ""
        val defaultTimeZone: TimeZone
        try {
            defaultTimeZone = TimeZone.getDefault()
            TimeZone.setDefault(TimeZone.getTimeZone("Asia/Tokyo"))
            val dateFormat = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ssXXX")
            formattedTime = dateFormat.format(getCalenderTime())
        } catch (exception: NullPointerException) {
            loggerService.logException(exception, LogErrorType.NullPointerError)
            return formattedTime
        } catch (exception: IllegalArgumentException) {
            loggerService.logException(exception, LogErrorType.IllegalArgumentError)
            return formattedTime
        }
        try {
            TimeZone.setDefault(defaultTimeZone)
        } catch (exception: NullPointerException) {
            loggerService.logException(exception, LogErrorType.NullPointerError)
        } catch (exception: IllegalArgumentException) {
            loggerService.logException(exception, LogErrorType.IllegalArgumentError)
        }
        return formattedTime
    }

    fun isOverOneMinute(startTimeInMilliSec: Long, endTimeInMilliSec: Long): Boolean {
        // Dividing by 1000 leaves whole seconds, so any gap of 60,000 ms or more makes minutes at
        // least 1 and returns true, while 59,999 ms gives 59 seconds and false.
        val differenceInMills = (endTimeInMilliSec - startTimeInMilliSec) / 1000
        val minutes = differenceInMills / 60
        val hours = minutes / 60
        val days = hours / 24

        if (days > 0 || hours > 0 || minutes > 0 || differenceInMills > 60) {
            return true
        }
        return false
    }

    /**
     * Both strings are parsed as the start of that day in the default zone, and the millisecond
     * gap is truncated to whole days; with maxDays 7 an 8-day gap returns true and exactly 7
     * returns false. Empty input, a null parse result or a caught exception all return false.
     */
    @SuppressLint("SimpleDateFormat")
    fun isDaysExceeded(oldTime: String, currentTime: String, maxDays: Int, loggerService: LogDelegate): Boolean {
        if (oldTime.isEmpty() || currentTime.isEmpty()) {
            return false
        }
        val dateFormat = SimpleDateFormat("yyyy-MM-dd")
        try {
            val d1 = dateFormat.parse(currentTime)
            val d2 = dateFormat.parse(oldTime)
            var different = 0L
            if (d1 != null && d2 != null) {
                different = d1.time - d2.time
            }
            val days = TimeUnit.DAYS.convert(different, TimeUnit.MILLISECONDS)
            if (days > maxDays) {
                return true
            }
        } catch (exception: NullPointerException) {
            loggerService.logException(exception, LogErrorType.NullPointerError)
        } catch (exception: ParseException) {
            loggerService.logException(exception, LogErrorType.ParseError)
        } catch (exception: AbstractMethodError) {
            loggerService.logException(Exception(exception.message), LogErrorType.AbstractMethodError)
        }
        return false
    }

    /**
     * Accepts ISO-8601 text with an offset, such as OffsetDateTime.toString produces; null, empty
     * or unparseable input gives null instead of an exception.
     */
    fun parseOffsetDateTime(dateTime: String?): OffsetDateTime? =
        if (dateTime.isNullOrEmpty()) null
        else try {
            OffsetDateTime.parse(dateTime)
        } catch (e: DateTimeParseException) {
            null
        }
}
