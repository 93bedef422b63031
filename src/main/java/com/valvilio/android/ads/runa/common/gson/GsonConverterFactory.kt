/*
 * Builds Gson-backed converters for response streams and request bodies, all using the one Gson
 * passed in, so its settings apply to every conversion.
 */
package com.valvilio.android.ads.runa.common.gson

import com.valvilio.android.ads.core.api.convert.Converter

import com.google.gson.Gson
import com.google.gson.reflect.TypeToken

import java.io.InputStream
import java.lang.reflect.Type

/**
 * Json converter factory
 */
internal class GsonConverterFactory(
    private val mGson: Gson
) : Converter.Factory() {

    /**
     * Wrapping the Type in a TypeToken keeps generic parameters, such as a list's element type, in
     * the adapter lookup.
     */
    override fun responseBodyConverter(type: Type): Converter<InputStream, *> {
        val adapter = mGson.getAdapter(TypeToken.get(type))
        return GsonResponseBodyConverter(mGson, adapter)
    }

    override fun responseBodyConverter(clazz: Class<*>): Converter<InputStream, *> {
        val adapter = mGson.getAdapter(clazz)
        return GsonResponseBodyConverter(mGson, adapter)
    }

    override fun requestBodyConverter(type: Type): Converter<*, String> {
        val adapter = mGson.getAdapter(TypeToken.get(type))
        return GsonRequestBodyConverter(mGson, adapter)
    }
}
