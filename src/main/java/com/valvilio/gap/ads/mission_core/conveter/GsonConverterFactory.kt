/*
 * Supplies the converters that the HTTP client's Converter.Factory asks for, all backed by the one
 * Gson passed to the constructor. Request values become JSON strings, and response InputStreams
 * are decoded into the requested type.
 */
package com.valvilio.gap.ads.mission_core.conveter

import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.valvilio.gap.ads.client.api.convert.Converter

import java.io.InputStream
import java.lang.reflect.Type

/**
 * A [Converter.Factory] which uses Gson for
 * serialization to and from JavaScript Object Notation (JSON).
 *
 */
class GsonConverterFactory(private val mGson: Gson): Converter.Factory() {

    /**
     * The adapter is looked up from the full reflective Type, so a generic type such as List<Foo>
     * keeps its type argument.
     */
    override fun requestBodyConverter(type: Type): Converter<*, String> {
        return GsonRequestBodyConverter(mGson, mGson.getAdapter(TypeToken.get(type)))
    }

    override fun responseBodyConverter(type: Type): Converter<InputStream, *> {
        return GsonResponseBodyConverter(mGson, mGson.getAdapter(TypeToken.get(type)))
    }

    /**
     * The Class overload resolves the adapter directly from the raw class.
     */
    override fun responseBodyConverter(clazz: Class<*>): Converter<InputStream, *> {
        val adapter = mGson.getAdapter(clazz)
        return com.valvilio.gap.ads.mission_core.conveter.GsonResponseBodyConverter(mGson, adapter)
    }
}
