/*
 * Stateless extension helpers for the ad SDK: packing values into a Bundle and reading them back,
 * splitting float quotients into integer and fractional parts, decoding MeasureSpecs and system
 * bar heights, dispatching work to the main or a background thread, building URL queries,
 * converting streams and strings, detecting the connection type, and formatting throwables and
 * timestamps. The only shared state they read is Env.data, for density and display width. A few
 * helpers chain together: divide and divideAndSeparate both build on divideAndSeparateStr, and
 * allStackTraceToString combines details with causeDetails.
 */
package com.valvilio.android.ads.core.util

import android.annotation.SuppressLint
import android.content.Context
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.os.Binder
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.os.Parcelable
import android.telephony.TelephonyManager
import android.util.Size
import android.util.SizeF
import android.view.View
import android.view.ViewGroup

import com.valvilio.gap.ads.client.concurrent.Scheduler
import com.valvilio.gap.ads.client.util.Logger

import java.io.BufferedInputStream
import java.io.BufferedReader
import java.io.ByteArrayInputStream
import java.io.InputStream
import java.io.InputStreamReader
import java.io.Serializable
import java.io.UnsupportedEncodingException
import java.lang.reflect.ParameterizedType
import java.lang.reflect.Type
import java.net.URLEncoder
import java.sql.Timestamp
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

import org.json.JSONObject

// region common
val Size.isRelative: Boolean
    get() = this.width.isRelativeSize() || this.height.isRelativeSize()

/**
 * Joins this throwable's details with those of its direct cause only, separated by a literal
 * backslash followed by n rather than a real newline; causes deeper than the first are not
 * included.
 */
fun Throwable.allStackTraceToString(): String {
    val allStackTrace = StringBuilder(this.details)
    allStackTrace.append(" \\n ").append(this.causeDetails)

    return allStackTrace.toString()
}

/**
 * remove self from parent Layout
 */
fun View.removeSelfFromParent(): Unit? {
    // Returns null when the view has no parent and Unit otherwise, even when the parent is not a
    // ViewGroup and nothing is removed.
    return this.parent?.let {
        if (it is ViewGroup) {
            it.removeView(this)
        }
    }
}

/**
 * BundleをputするExtension
 * valueのinstanceによって、処理を振り分けている
 * @return 引数のthis(=Bundle) を返す
 */
fun Bundle.putAny(key: String, value: Any): Bundle {
    // Branch order matters: JSONObject is stored as its string, a String is caught by CharSequence
    // before Serializable, and Bundle is matched before Parcelable. Int, Long, Boolean and Double
    // have no branch, so they fall through to putSerializable as boxed objects. An empty
    // ArrayList, or one whose first element is not Parcelable, also ends up in putSerializable.
    when {
        value is JSONObject -> putString(key, value.toString())
        value is Byte -> putByte(key, value)
        value is Char -> putChar(key, value)
        value is Short -> putShort(key, value)
        value is CharSequence -> putCharSequence(key, value)
        value is Size -> putSize(key, value)
        value is SizeF -> putSizeF(key, value)

        // preparation List
        value is ArrayList<*> && value.isNotEmpty() && value[0] is Parcelable ->
            putParcelableArrayList(key, value as java.util.ArrayList<Parcelable>)

        // preparation Array
        value is ByteArray -> putByteArray(key, value)
        value is ShortArray -> putShortArray(key, value)
        value is CharArray -> putCharArray(key, value)
        value is FloatArray -> putFloatArray(key, value)
        // Only the first element is inspected, and an empty Array falls through to the later
        // branches.
        value is Array<*> && value.isNotEmpty() && value[0] is CharSequence ->
            putCharSequenceArray(key, value as Array<CharSequence>)

        value is Bundle -> putBundle(key, value)

        value is Binder -> putBinder(key, value)

        value is Parcelable -> putParcelable(key, value)

        value is Serializable -> putSerializable(key, value)

        else -> throw IllegalArgumentException("Unsupported type " + value.javaClass)
    }
    return this
}

/**
 * Stored as text so that getJSONObject below can parse it back.
 */
fun Bundle.putJSONObject(key: String, value: JSONObject) {
    putString(key, value.toString())
}

/**
 * The reified T makes the type check real at run time, so a missing key, a null value or a value
 * of another type all give null instead of a ClassCastException.
 */
inline fun <reified T: Any> Bundle.safeGet(key: String): T? {
    return if (containsKey(key) && get(key) != null && get(key) is T) {
        get(key) as T
    } else {
        null
    }
}

/**
 * 配列で、先頭要素がTであればtrue
 */
inline fun <reified T> Any.isValidArray(): Boolean {
    // Only the first element is tested, so an empty array gives false.
    return this is Array<*> && this.isNotEmpty() && this[0] is T
}

/**
 * ArrayListで、先頭要素がTであればtrue
 */
inline fun <reified T> Any.isValidArrayList(): Boolean {
    return this is ArrayList<*> && this.isNotEmpty() && this[0] is T
}

/**
 * A missing key gives null; a stored string that is not valid JSON makes the JSONObject
 * constructor throw JSONException.
 */
fun Bundle.getJSONObject(key: String): JSONObject? {
    return getString(key)?.let {
        JSONObject(it)
    }
}

/**
 * Despite the name, this is epoch milliseconds, not seconds.
 */
fun getCurrentUnixTime(): Long {
    return System.currentTimeMillis()
}
// endregion

// region number
fun Float.ceil(): Float {
    return Math.ceil(this.toDouble()).toFloat()
}

fun Float.ceilToDouble(): Double {
    return Math.ceil(this.toDouble())
}

/**
 * Rounds up before truncating, so 2.1f gives 3 and -2.5f gives -2.
 */
fun Float.ceilToInt(): Int {
    return this.ceil().toInt()
}

fun Int.toMeasuredFloat(): Float {
    return this.toMeasuredPixel().toFloat()
}

/**
 * Strips the mode bits from a MeasureSpec and keeps only the size.
 */
fun Int.toMeasuredPixel(): Int {
    return View.MeasureSpec.getSize(this)
}

/**
 * Any mode other than EXACTLY or AT_MOST, including UNSPECIFIED itself, maps to UNSPECIFIED.
 */
fun Int.toMeasureSpecMode(): MeasureSpecMode {
    return when (View.MeasureSpec.getMode(this)) {
        View.MeasureSpec.EXACTLY -> MeasureSpecMode.EXACTLY
        View.MeasureSpec.AT_MOST -> MeasureSpecMode.AT_MOST
        else -> MeasureSpecMode.UNSPECIFIED
    }
}

/**
 * Scales by Env.data.density and truncates, so a width of 320 at density 2.0 gives 640.
 */
fun Size.calcPixelWidth(): Int = (this.width.toFloat() * Env.data.density).toInt()

fun Int.getOptimizedWidth(): Int {
    // Caps the value at Env.data.displayWidth, so 1200 on a 1080-wide display gives 1080.
    return when (Env.data.displayWidth < this) {
        true -> Env.data.displayWidth.toInt()
        else -> this
    }
}

/**
 * Adds the integer and fractional strings back together as floats. For example, 10f.divide(3f, 2)
 * splits into ("3", "0.3333333"), cuts that to "0.33" and returns 3.33. A negative truncateIndex
 * keeps only the integer part, while 0 or an index at least as long as the fraction keeps the full
 * quotient.
 */
fun Float.divide(divide: Float, truncateIndex: Int = 0): Float {
    fun result(pair: Pair<String, String>): Float {
        return pair.first.toFloat() + pair.second.toFloat()
    }

    val division = divideAndSeparateStr(divide)
    if ((truncateIndex != 0 && division.second.length > truncateIndex) || division.second == "0") {
        // a negative index or a zero decimal part leaves only the integer part
        if (truncateIndex <= 0 || truncateIndex >= division.second.length || division.second == "0") {
            return division.first.toFloat()
        }
        val secondPart = division.second.substring(0, minOf(truncateIndex + division.second.indexOf(".") + 1, division.second.length))
        return result(Pair(division.first, secondPart))
    }
    return result(Pair(division.first, division.second))
}

@JvmOverloads
fun Float.divideAndSeparate(divide: Float, truncateIndex: Int = 0): Pair<Float, Float> {
    val division = divideAndSeparateStr(divide)
    val integerPart = division.first
    var decimalPart = division.second
    if (truncateIndex > 0 && truncateIndex < decimalPart.length && decimalPart != "0") {
        // The offset covers the leading "0." or "-0.". Example: 10f / 3f with truncateIndex 2 gives
        // "0.3333333" cut to "0.33", so the result is (3.0, 0.33).
        decimalPart = decimalPart.substring(0, minOf(truncateIndex + decimalPart.indexOf(".") + 1, decimalPart.length))
    }
    return Pair(integerPart.toFloat(), decimalPart.toFloat())
}

/**
 * 引数で整数部と少数部に分ける処理共通のprivateメソッド
 *
 * ---- Arguments ----
 * - divide:Float -> 除数
 *
 * ---- Return ----
 * - Pair<String, String>
 *   - Pair.first -> 整数部
 *   - Pair.second -> 小数部
 */
private fun Float.divideAndSeparateStr(divide: Float): Pair<String, String> {
    // A zero divisor makes result infinite, and toBigDecimal then throws NumberFormatException.
    val result = this / divide

    // Exact division marks the fraction as "0", and the integer string keeps the form of
    // Float.toString, such as "5.0".
    return if (this % divide == 0f) {
        Pair(result.toString(), "0")
    } else {
        // toPlainString avoids exponent notation, so a tiny quotient becomes something like
        // "0.00001" and the split at the point works.
        var resultStr = result.toBigDecimal().toPlainString()
        val pointIndex = resultStr.indexOf(".")
        if (pointIndex >= 0) {
            var resultInt = resultStr.substring(0, pointIndex)
            var resultFloat = resultStr.substring(pointIndex)
            // Rebuilds the fraction with a leading zero and the quotient's sign, so -10f / 3f
            // gives ("-3", "-0.3333333") and both parts parse with the same sign.
            resultFloat = (if (result < 0f) "-0" else "0") + resultFloat
            Pair(resultInt, resultFloat)
        } else {
            // Reached when the plain string has no decimal point; the whole quotient is then
            // treated as the integer part.
            Pair(result.toString(), "0")
        }
    }
}

/**
 * Identifies the layout sentinels MATCH_PARENT and WRAP_CONTENT rather than an actual pixel count.
 */
fun Int.isRelativeSize(): Boolean = (this == ViewGroup.LayoutParams.MATCH_PARENT) || (this == ViewGroup.LayoutParams.WRAP_CONTENT)
// endregion

// region view
val View.currentNavigationBarHeight: Int
    get() {
        // Measures the bar view in the current window, giving 0 when the hierarchy has no such
        // view.
        val navigationBar = this.navigationBar
        return if (navigationBar != null) {
            navigationBar.height
        } else {
            0
        }
    }

val View.statusBarHeight: Int
    get() {
        val statusBar = this.statusBar
        return if (statusBar != null) {
            statusBar.height
        } else {
            0
        }
    }

/**
 * findViewById returns null when the decor view does not contain a status bar background.
 */
val View.statusBar: View?
    get() = this.rootView.findViewById(android.R.id.statusBarBackground)

val View.navigationBar: View?
    get() {
        return this.rootView.findViewById(android.R.id.navigationBarBackground)
    }

val Context.statusBarHeight: Int
    get() {
        // Looks up the framework dimension by name at run time, where 0 means not found. It
        // reports the configured size even when the bar is not drawn, unlike the View variant.
        val resourceId = this.resources.getIdentifier("status_bar_height", "dimen", "android")
        return if (resourceId > 0) {
            this.resources.getDimensionPixelSize(resourceId)
        } else {
            0
        }
    }

val Context.navigationBarHeight: Int
    get() {
        val resourceId = this.resources.getIdentifier("navigation_bar_height", "dimen", "android")
        return if (resourceId > 0) {
            this.resources.getDimensionPixelSize(resourceId)
        } else {
            0
        }
    }
// endregion

// region thread
fun runOnUIThread(run: () -> Unit) {
    // On the main thread the block runs synchronously. Otherwise it is posted and runs later, so
    // the caller cannot rely on it having finished.
    if (!isUIThread()) {
        Handler(Looper.getMainLooper()).post {
            run.invoke()
        }
    } else {
        run.invoke()
    }
}

fun isUIThread(): Boolean {
    // Identity comparison of thread objects.
    return Looper.getMainLooper().thread === Thread.currentThread()
}

fun runOnSubThread(r: () -> Unit) {
    Scheduler.execute(r)
}
// endregion

// region url
fun String.urlEncode(): String {
    // Blank strings are returned unchanged. URLEncoder applies form encoding, so a space becomes
    // "+".
    return if (this.isNotBlank()) {
        try {
            URLEncoder.encode(this, "UTF-8")
        } catch (e: UnsupportedEncodingException) {
            Logger.e("URL encode error", e)
            this
        }
    } else {
        this
    }
}

/**
 * Returns only the query suffix, not the URL: "?" is used when the URL has no "?" yet and "&"
 * otherwise, and an empty map gives "".
 */
fun Map<String, String>.toUrlQueryParams(url: String): String {
    return if (this.isNotEmpty()) {
        when (url.indexOf("?")) {
            -1 -> "?${this.toUrlQueryParams()}"
            else -> "&${this.toUrlQueryParams()}"
        }
    } else {
      ""
    }
}

/**
 * url Queryの作成.
 * e.g.)key1=value1&key2=value2...
 */
fun Map<String, String>.toUrlQueryParams(): String {
    // Keys and values are each encoded and the pairs are joined with "&" in the map's iteration
    // order; an empty map gives "".
    val stringBuilder = StringBuilder()

    if (this.isNotEmpty()) {
        this.entries.forEachIndexed { index: Int, entry: Map.Entry<String, String> ->
            val key = entry.component1().urlEncode()
            val value = entry.component2().urlEncode()
            if (index > 0) stringBuilder.append("&")
            stringBuilder.append(key).append("=").append(value)
        }
    } else {
        stringBuilder.append("")
    }
    return stringBuilder.toString()
}
// endregion

// region data
fun InputStream.convertString(): String {
    // Lines are concatenated with no separator, so line breaks are lost. Any read failure returns
    // "", and closing the reader also closes this stream.
    val sb = StringBuilder()
    val reader: BufferedReader
    reader = try {
        BufferedReader(InputStreamReader(BufferedInputStream(this), "UTF-8"))
    } catch (e: Exception) {
        return ""
    }

    try {
        var line = ""
        // The lambda reads a line, stores it in line when it is not null and returns it, so the
        // loop stops at end of stream.
        while ({ reader.readLine().also { it?.let { line = it } } }() != null) {
            sb.append(line)
        }
        return sb.toString()
    } catch (e: Exception) {
        return ""
    } finally {
        reader.close()
    }
}

/**
 * Decodes the bytes as UTF-8.
 */
fun ByteArray.convertString(): String {
    return this.toString(charset = Charsets.UTF_8)
}

fun String.toInputStream(): InputStream = this.toByteArray().toInputStream()

fun ByteArray.toInputStream(): InputStream {
    return ByteArrayInputStream(this)
}

/**
 * Takes the text after the last dot, so "a.tar.gz" gives "gz" and a name with no dot gives "".
 */
val String.extension get() = lastIndexOf(".").let { if (it >= 0) substring(it + 1) else "" }

/**
 * Case-insensitive and expects ext without a dot, so "photo.PNG".isSameExtension("png") is true;
 * an empty string on either side is always false.
 */
fun String.isSameExtension(ext: String) = when {
    ext.isEmpty() || this.isEmpty() -> false
    ext.lowercase(Locale.getDefault()) == this.extension.lowercase(Locale.getDefault()) -> true
    else -> false
}

/**
 * Turns an empty object into null so callers can chain with ?. or ?:.
 */
fun JSONObject.checkExist(): JSONObject? {
    return if (this.length() > 0) {
        this
    } else {
        null
    }
}

/**
 * Null values are skipped instead of stored, and a non-null value goes through JSONObject.put's
 * Object overload.
 */
fun <T> JSONObject.safePut(key: String, value: T): JSONObject {
    value ?: return this
    return this.put(key, value)
}

// endregion

// region network
val Context.carrierName: String
    get() {
        val manager = getSystemService(Context.TELEPHONY_SERVICE) as TelephonyManager
        return manager.networkOperatorName
    }

/**
 * Ethernet is checked before Wi-Fi, so a network that reports both transports does not count as
 * Wi-Fi.
 */
val Context.isWifiUsingFromConnectivityManager: Boolean
    get() = this.whichConnectionMethod() == ConnectionMethod.WIFI

/**
 * 現在のネットワーク接続状態を確認して、ConnectionMethodを返す
 * 2g/3g/3g+/LTEの判別は行わず 省電力モードの判定は行わない.
 *
 */
@SuppressLint("MissingPermission")
fun Context.whichConnectionMethod(): ConnectionMethod = try {
    val manager = getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager

    // With no active network the capabilities are null, which gives UNKNOWN.
    val capability = manager.getNetworkCapabilities(manager.activeNetwork)

    if (capability != null) {
        when {
            capability.hasTransport(NetworkCapabilities.TRANSPORT_ETHERNET) -> ConnectionMethod.ETHERNET
            capability.hasTransport(NetworkCapabilities.TRANSPORT_WIFI) -> ConnectionMethod.WIFI
            capability.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR) -> ConnectionMethod.CELLULAR_UNKNOWN
            else -> ConnectionMethod.UNKNOWN
        }
    } else {
        ConnectionMethod.UNKNOWN
    }
} catch (e: Exception) {
    // Any exception, such as a missing permission, yields CELLULAR_UNKNOWN rather than UNKNOWN.
    ConnectionMethod.CELLULAR_UNKNOWN
}
// endregion

// region throwable
val Throwable.details: String
    get() {
        // Builds "ClassName: message" followed by the frames, and leaves out the message part when
        // it is null or blank.
        val builder = StringBuilder(this.javaClass.name).apply {
            val message = this@details.message
            if (!message.isNullOrBlank()) {
                append(": $message")
            }
            append(this@details.stackTraceToString())
        }
        return builder.toString()
    }

val Throwable.causeDetails: String
    get() {
        // Covers only the direct cause and is empty when there is none.
        return this.cause?.let { "Caused by: ${it.details}" } ?: ""
    }

fun Throwable.stackTraceToString(): String {
    // map is used only for its side effect; each frame is prefixed with a literal backslash and n,
    // then "    at ".
    return StringBuilder().also { builder ->
        this.stackTrace.map {
            builder.append(" \\n ")
                .append("    at ").append(it.toString())
        }
    }.toString()
}

/**
 * 指定したクラス以外で最後のスタックトレース要素を取得する
 */
fun Throwable.latestStackTraceElement(excludeClass: Class<*>): StackTraceElement? {
    // Keeps overwriting the choice, so it returns the last frame in the array whose class is not
    // excludeClass. If every frame belongs to excludeClass it returns the first frame, and an
    // empty trace gives null.
    var targetTraceElement = this.stackTrace?.firstOrNull()
    this.stackTrace.forEach {
        if (it.className != excludeClass.name) {
            targetTraceElement = it
        }
    }
    return targetTraceElement
}

/**
 * For class Foo : Base<String, Int>() this returns [String, Int]. A non-generic superclass comes
 * back alone in a one-element array, and no superclass gives an empty array.
 */
fun Class<*>.getTypes(): Array<Type> {
    this.genericSuperclass?.let { genericSuperClass ->
        return when(genericSuperClass) {
            is ParameterizedType -> genericSuperClass.actualTypeArguments

            is Class<*> -> genericSuperClass.let { arrayOf(it) }

            else -> arrayOf()
        }
    }
    return arrayOf()
}
// endregion

// region time
@SuppressLint("SimpleDateFormat")
fun toUnixTime(date: String): Long {
    // Parses in the default time zone, and H accepts one or two hour digits. Text that does not
    // match throws ParseException.
    val sdf = SimpleDateFormat()
    sdf.applyPattern("yyyy-MM-dd H:mm:ss.SSS")
    val parseDate = sdf.parse(date)!!
    return parseDate.time
}

@SuppressLint("SimpleDateFormat")
fun toDate(unixTime: Long): Date? {
    // Formats the value and parses it back in the default time zone, so the result holds only the
    // fields in the pattern, down to milliseconds.
    val datetime = Timestamp(unixTime)
    val sdf = SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS")
    val timeString = sdf.format(datetime)
    return sdf.parse(timeString)
}

@SuppressLint("SimpleDateFormat")
fun toDateString(unixTime: Long): String {
    val datetime = Timestamp(unixTime)
    // Uses the default time zone. The output matches the pattern that toUnixTime parses.
    return SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS").format(datetime)
}
// endregion
