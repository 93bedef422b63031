package com.valvilio.android.ads.runa.common.gson

import com.google.gson.stream.JsonToken
import com.google.gson.Gson
import com.google.gson.TypeAdapter
import com.google.gson.stream.JsonReader

import java.io.BufferedReader
import java.io.IOException
import java.io.InputStream
import java.io.InputStreamReader
import java.io.StringReader

/**
 * Utility class for gson converter
 */
internal object ConverterUtil {

    /**
     * Analyzing the target data as the given type, and return the result as an object
     */
    fun <T> convert(target: InputStream, adapter: TypeAdapter<T>): T? {
        // Uses the platform default charset and never closes the stream, which stays with the
        // caller. Trailing data after the first value is not checked here.
        val jsonReader = JsonReader(BufferedReader(InputStreamReader(target)))
        return adapter.read(jsonReader)
    }

    /**
     * Analyzing the target data as the given type, and return the result as an object
     */
    fun <T> convert(gson: Gson, json: String, type: Class<T>): T? {
        val typeAdapter = gson.getAdapter(type)
        return convert(gson, json, typeAdapter)
    }

    /**
     * Analyzing the target data as the given type, and return the result as an object
     */
    fun <T> convert(json: InputStream, type: Class<T>): T? {
        // A fresh default Gson per call, so adapters registered on another Gson instance are not
        // used.
        return convert(Gson(), json, type)
    }

    /**
     * Analyzing the target data as the given type, and return the result as an object
     */
    fun <T> convert(json: String, type: Class<T>): T? {
        return convert(Gson(), json, type)
    }

    /**
     * Analyzing the target data as the given type, and return the result as an object
     */
    fun <T> convert(gson: Gson, json: InputStream, type: Class<T>): T? {
        val typeAdapter = gson.getAdapter(type)
        return convert(json, typeAdapter)
    }

    /**
     * Analyzing the target data as the given type, and return the result as an object
     */
    fun <T> convert(gson: Gson, json: String, adapter: TypeAdapter<T>): T? {
        // The reader takes the Gson instance's settings, such as leniency.
        val jsonReader = gson.newJsonReader(StringReader(json))
        val nextObject = adapter.read(jsonReader)
        // Rejects trailing data. For "{}{}" one object is read, then this throws IOException
        // instead of silently dropping the rest.
        if (jsonReader.peek() !== JsonToken.END_DOCUMENT) {
            throw IOException("JSON document was not fully consumed.")
        }
        return nextObject
    }
}
