/*
 * Formats Dates into fixed patterns and parses strings back, and each call builds a fresh
 * SimpleDateFormat, so no formatter instance is shared between calls. Formatting uses the default
 * time zone, except createCookieTimeForGMT (GMT) and createYYYYMMDDHHMMDashInUTC (UTC). Parsers
 * read in the default time zone. convertFromString and isToday combine these helpers for
 * truncation and same-day checks.
 */
package com.valvilio.gap.ads.mission_core.helpers

import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale
import java.util.TimeZone

internal object DateHelper {

    private const val YYYYMMDDHHMM = "yyyyMMddHHmm"
    private const val YYYYMMDDHHMM_DASH = "yyyy-MM-dd HH:mm"
    private const val YYYYMMDDDASH = "yyyy-MM-dd"
    private const val YYYYMMDDSLASH = "yyyy/MM/dd"
    private const val YYYYMMDD = "yyyyMMdd"
    /**
     * The Z letter prints the zone as an RFC 822 offset, such as +0900.
     */
    private const val YYYYMMDDHHNMSSZ = "yyyyMMddHHmmssZ"
    private const val FULL = "EEE, dd-MMM-yyyy HH:mm:ss"

    @JvmStatic
    fun createCookieTimeForGMT(date: Date): String {
        // Locale.US keeps day and month abbreviations such as Mon and Jan in English whatever the
        // device locale is, which the cookie expires attribute needs.
        return SimpleDateFormat(FULL, Locale.US).apply {
            timeZone = TimeZone.getTimeZone("GMT")
        }.format(date) + " GMT"
    }

    private fun Date.createFormat(format: String) = SimpleDateFormat(format, Locale.US).format(this)

    private fun Date.createFormatInUTC(format: String) =
        SimpleDateFormat(format, Locale.ENGLISH).apply {
            timeZone = TimeZone.getTimeZone("UTC")
        }.format(this)

    @JvmStatic
    fun createYYYYMMDD(date: Date) = date.createFormat(YYYYMMDD)

    @JvmStatic
    fun createYYYYMMDDDash(date: Date) = date.createFormat(YYYYMMDDDASH)

    @JvmStatic
    fun createYYYYMMDDHHMM(date: Date) = date.createFormat(YYYYMMDDHHMM)

    @JvmStatic
    fun createYYYYMMDDHHMMDashInUTC(date: Date) = date.createFormatInUTC(YYYYMMDDHHMM_DASH)

    @JvmStatic
    fun createYYYYMMDDHHMMSSZ(date: Date) = date.createFormat(YYYYMMDDHHNMSSZ)

    @JvmStatic
    fun createYYYYMMDDSlash(date: Date) = date.createFormat(YYYYMMDDSLASH)

    private fun String.fromFormat(format: String) =
        SimpleDateFormat(format, Locale.US).parse(this) ?: Date()

    @JvmStatic
    fun fromYYYYMMDD(str: String) = str.fromFormat(YYYYMMDD)

    @JvmStatic
    fun fromYYYYMMDDDash(str: String) = str.fromFormat(YYYYMMDDDASH)

    @JvmStatic
    fun fromYYYYMMDDHHMM(str: String) = str.fromFormat(YYYYMMDDHHMM)

    @JvmStatic
    fun fromYYYYMMDDSlash(str: String) = str.fromFormat(YYYYMMDDSLASH)

    /**
     * Formatting and then re-parsing with the same pattern drops every field the pattern lacks;
     * for example, with yyyyMMdd a Date at 15:42 comes back as midnight of the same local day.
     */
    fun convertFromString(date: Date, format: String): Date {
        return date.createFormat(format).fromFormat(format)
    }

    /**
     * Compares the day, month and year in the default time zone, so the result for a given instant
     * depends on the device zone.
     */
    val Date.isToday: Boolean
        get() {
            val now = Calendar.getInstance()
            val that = Calendar.getInstance().also {
                it.time = this
            }
            return now[Calendar.DAY_OF_MONTH] == that[Calendar.DAY_OF_MONTH] &&
                    now[Calendar.MONTH] == that[Calendar.MONTH] &&
                    now[Calendar.YEAR] == that[Calendar.YEAR]
        }
}
