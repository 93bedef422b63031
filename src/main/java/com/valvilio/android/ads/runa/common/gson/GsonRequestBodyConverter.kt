/*
 * Serializes a request object to a JSON string, using org.json for maps and JSON objects and the
 * Gson adapter for everything else.
 */
package com.valvilio.android.ads.runa.common.gson

import com.valvilio.android.ads.core.api.convert.Converter

import com.google.gson.Gson
import com.google.gson.TypeAdapter

import java.io.StringWriter

import org.json.JSONObject

/**
 * Json request body converter
 */
internal class GsonRequestBodyConverter<T>(
    private val mGson: Gson,
    private val mAdapter: TypeAdapter<T>
) : Converter<T, String> {

    /**
     * Only HashMap and its subclasses take the org.json path; other Map types fall through to the
     * Gson adapter.
     */
    override fun convert(before: T): String {
        return when (before) {
            is HashMap<*, *> -> return JSONObject(before).toString()
            is JSONObject -> before.toString()
            else -> {
                val stringWriter = StringWriter()
                val jsonWriter = mGson.newJsonWriter(stringWriter)
                mAdapter.write(jsonWriter, before)
                jsonWriter.close()
                stringWriter.toString()
            }
        }
    }
}
