package com.valvilio.gap.ads.mission_core.conveter

import com.valvilio.android.ads.core.api.convert.Converter
import e.d.c.a0
import e.d.c.j_2

import java.io.StringWriter

import org.json.JSONObject

@Suppress("UNCHECKED_CAST")
class GsonRequestBodyConverter<T>(private val mGson: j_2, private val mAdapter: a0<T>): Converter<T, String> {
    override fun convert(before: T): String {
        // HashMap (including LinkedHashMap) and JSONObject skip mAdapter and use org.json; every
        // other value, including other Map types, goes through mAdapter.
        return when(before) {
            is HashMap<*,*> -> JSONObject(before as? Map<*,*>).toString()
            is JSONObject -> before.toString()
            else -> {
                val writer = StringWriter()
                val jsonWriter = mGson.j(writer)
                mAdapter.b(jsonWriter, before)
                jsonWriter.close()
                writer.toString()
            }
        }
    }

}
