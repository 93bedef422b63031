/*
 * Turns an outgoing request value into a JSON string, choosing the path by the runtime type of the
 * value.
 */
package com.valvilio.gap.ads.mission_core.conveter

import com.google.gson.Gson
import com.google.gson.TypeAdapter
import com.valvilio.gap.ads.client.api.convert.Converter

import java.io.StringWriter

import org.json.JSONObject

@Suppress("UNCHECKED_CAST")
class GsonRequestBodyConverter<T>(private val mGson: Gson, private val mAdapter: TypeAdapter<T>): Converter<T, String> {
    override fun convert(value: T?): String {
        val before = value
        // HashMap goes through org.json's JSONObject and a JSONObject uses its own toString, so
        // neither reaches the Gson adapter. For example, hashMapOf("a" to 1) becomes {"a":1}.
        return when(before) {
            is HashMap<*,*> -> JSONObject(before as? Map<*,*>).toString()
            is JSONObject -> before.toString()
            else -> {
                val writer = StringWriter()
                val jsonWriter = mGson.newJsonWriter(writer)
                mAdapter.write(jsonWriter, before)
                // Closing the JsonWriter flushes its output into the StringWriter before the text
                // is read.
                jsonWriter.close()
                writer.toString()
            }
        }
    }

}
