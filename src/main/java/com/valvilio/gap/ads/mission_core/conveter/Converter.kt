/*
 * Static helpers decode JSON into typed objects through Gson TypeAdapters, reading from either an
 * InputStream or a String. Overloads that take a Class look up the adapter with gson.getAdapter
 * and delegate to the adapter-based forms. Overloads without a Gson argument create a fresh Gson
 * first. The String path builds its reader with gson.newJsonReader so Gson's reader settings
 * apply, and it rejects text that continues after the first value.
 */
package com.valvilio.gap.ads.mission_core.conveter

import com.google.gson.Gson
import com.google.gson.TypeAdapter
import com.google.gson.stream.JsonReader
import com.google.gson.stream.JsonToken

import java.io.BufferedReader
import java.io.IOException
import java.io.InputStream
import java.io.InputStreamReader
import java.io.StringReader

class Converter {
    companion object {

        /**
         * The stream is read but not closed here, so the caller still owns it.
         */
        fun <T> convert(target: InputStream, adapter: TypeAdapter<T>): T {
            return adapter.read(JsonReader(BufferedReader(InputStreamReader(target))))
        }

        fun <T> convert(gson: Gson, json: InputStream, type: Class<T>): T {
            return convert(json, gson.getAdapter(type))
        }

        fun <T> convert(gson: Gson, json: String, adapter: TypeAdapter<T>): T {
            val jsonReader = gson.newJsonReader(StringReader(json))
            val `object` = adapter.read(jsonReader)
            // For example, "{}{}" parses the first object, then peek sees BEGIN_OBJECT instead of
            // END_DOCUMENT, so an IOException is thrown rather than silently dropping the rest.
            if (jsonReader.peek() != JsonToken.END_DOCUMENT) {
                throw IOException("JSON document was not fully consumed.")
            }
            return `object`
        }

        fun <T> convert(gson: Gson, json: String, type: Class<T>): T {
            return convert(gson, json, gson.getAdapter(type))
        }

        /**
         * Constructs a new Gson on every call; pass one in to reuse it.
         */
        fun <T> convert(json: InputStream, type: Class<T>): T {
            return convert(Gson(), json, type)
        }

        fun <T> convert(json: String, type: Class<T>): T {
            return convert(Gson(), json, type)
        }
    }
}
