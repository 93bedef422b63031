/*
 * Holds shared client helpers: reflection checks that treat a primitive and its boxed class as
 * equal, UTF-8 text conversion, URL query building, Android thread dispatch, and string and
 * stack-trace utilities. toReferenceTypeName feeds isSameTypeName, which feeds isEqualType, and
 * urlEncode feeds toUrlQueryParams.
 */
@file:JvmName("ExtensionsKt")

package com.valvilio.gap.ads.client.util

import android.os.Handler
import android.os.Looper
import com.valvilio.gap.ads.client.concurrent.Scheduler
import java.io.BufferedInputStream
import java.io.BufferedReader
import java.io.ByteArrayInputStream
import java.io.IOException
import java.io.InputStream
import java.io.InputStreamReader
import java.io.UnsupportedEncodingException
import java.lang.reflect.ParameterizedType
import java.lang.reflect.Type
import java.net.URLEncoder
import java.util.Locale

/**
 * Passes by assignability or by a primitive/boxed match: Number against Integer passes the first,
 * and the primitive int against java.lang.Integer passes the second.
 */
inline fun Class<*>.isEqualType(klass: Class<*>) =
    isAssignableFrom(klass) || isSameTypeName(klass)

fun Class<*>.getTypes(): Array<Type> {
    var typeArgs: Array<Type> = arrayOf()

    // genericSuperclass is null for Object, interfaces and primitives, which gives an empty array.
    // For class Foo : Bar<String> the result is [String], and for an unparameterized superclass it
    // is that class alone.
    genericSuperclass?.let { superType ->
        if (superType is ParameterizedType) {
            typeArgs = superType.actualTypeArguments
        } else if (superType is Class<*>) {
            typeArgs = arrayOf(superType)
        }
    }

    return typeArgs
}

fun notBlank(string: String?, block: (String) -> Unit) {
    if (string.isNullOrBlank().not()) {
        block(string!!)
    }
}

@Throws(IOException::class)
fun InputStream.convertString(): String {
    var reader: BufferedReader? = null
    val sb = StringBuilder()

    // Lines are joined with no separator, so "a\nb" becomes "ab". Any exception while reading
    // yields an empty string, and closing the reader also closes this stream.
    return try {
        val bufferedInputStream = BufferedInputStream(this)
        reader = BufferedReader(InputStreamReader(bufferedInputStream, "UTF-8"))
        var line = reader.readLine()

        while (null != line) {
            sb.append(line)
            line = reader.readLine()
        }

        sb.toString()
    } catch (ex: Exception) {
        ""
    } finally {
        if (null != reader)
            reader.close()
    }
}

fun ByteArray.convertString() = String(this, Charsets.UTF_8)

fun ByteArray.toInputStream(): InputStream = ByteArrayInputStream(this)

fun String.toInputStream(): InputStream = toByteArray(Charsets.UTF_8).run {
    toInputStream()
}

fun Map<String, String>.toUrlQueryParams() =
    StringBuilder().apply {
        if (this@toUrlQueryParams.isNotEmpty()) {
            // {"a b": "1", "c": "x&y"} gives "a+b=1&c=x%26y". Blank keys or values skip encoding
            // and stay unchanged.
            this@toUrlQueryParams.entries.forEachIndexed { index, param ->
                param.key.urlEncode().let { key ->
                    param.value.urlEncode().let { value ->
                        if (index > 0)
                            append("&")

                        append("$key=$value")
                    }
                }
            }
        } else {
            append("")
        }
    }.toString()

fun String.urlEncode(): String {
    if (isBlank())
        return this

    return try {
        URLEncoder.encode(this, "UTF-8")
    } catch (e: UnsupportedEncodingException) {
        Logger.e("URL encode error", e)
        this
    }
}

/**
 * Returns only the suffix to append, not the full URL: "?a=1" if url has no question mark, "&a=1"
 * if it has one, and an empty string for an empty map.
 */
fun Map<String, String>.toUrlQueryParams(url: String) =
    if (isNotEmpty()) {
        val hasQuestionMark = url.indexOf("?")
        val query = toUrlQueryParams()
        "${if (hasQuestionMark == -1) "?" else "&"}$query"
    } else {
        ""
    }

fun runOnUIThread(run: () -> Unit) {
    if (isUIThread()) {
        run()
    } else {
        // Off the main thread the block is queued on the main looper and runs later; the caller
        // does not wait for it.
        Handler(Looper.getMainLooper()).post(run)
    }
}

fun runOnSubThread(r: () -> Unit) {
    Scheduler.execute(r)
}

fun isUIThread() = (Looper.getMainLooper().thread == Thread.currentThread())

fun Class<*>.toReferenceTypeName() =
// Maps a primitive type to the name of its boxed type; any other type gives an empty string.
    (if (isPrimitive) {
        when (name) {
            "long" -> "java.lang.Long"
            "int" -> "java.lang.Integer"
            "double" -> "java.lang.Double"
            "float" -> "java.lang.Float"
            "char" -> "java.lang.Character"
            "byte" -> "java.lang.Byte"
            "short" -> "java.lang.Short"
            "boolean" -> "java.lang.Boolean"

            else -> null
        }
    } else {
        null
    }) ?: ""

inline fun Throwable.latestStackTraceElement(excludeClass: Class<*>): StackTraceElement? {
    // Each frame whose class differs from excludeClass overwrites element, so the result is the
    // last such frame, the outermost one. If every frame matches, the top frame is kept; an empty
    // trace gives null.
    var element = if (stackTrace.isNullOrEmpty()) null else stackTrace[0]
    stackTrace.forEach {
        if (it.className != excludeClass.name) {
            element = it
        }
    }
    return element
}

fun Class<*>.isSameTypeName(klass: Class<*>) =
    if (isPrimitive && klass.isPrimitive) {
        toReferenceTypeName() == klass.toReferenceTypeName()
    } else if (isPrimitive) {
        toReferenceTypeName() == klass.name
    } else if (klass.isPrimitive) {
        klass.toReferenceTypeName() == name
    } else {
        false
    }

inline fun String.isSameExtension(ext: String) = if (ext.isEmpty() || this.isEmpty()) {
    false
} else {
    // The comparison ignores case, so "photo.JPG" matches "jpg"; ext is given without the dot.
    ext.lowercase(Locale.US) == getExtension().lowercase(Locale.US)
}

fun String.getExtension() = lastIndexOf(".").let { position ->
    if (position >= 0) {
        substring(position + 1)
    } else {
        ""
    }
}

fun Throwable.stackTraceToString() = StringBuilder().apply {
    // The doubled backslash writes a literal backslash and n, not a line break, so the trace stays
    // on one line. Only frames are written, not the message or cause.
    stackTrace.forEach { t ->
        append(" \\n ")
        append("    at ").append(t.toString())
    }
}.toString()
