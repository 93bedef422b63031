package com.valvilio.gap.ads.mission_core.converter

import com.valvilio.gap.ads.client.api.convert.Converter

import com.valvilio.gap.ads.mission_core.conveter.GsonResponseBodyConverter

import com.google.gson.Gson
import com.google.gson.TypeAdapter

import com.google.gson.reflect.TypeToken

import com.valvilio.gap.ads.mission_core.conveter.GsonRequestBodyConverter

import java.io.InputStream
import java.lang.reflect.Type

/**
 * Request and response converters are built from the same Gson instance, so both
 * directions share its configuration.
 */
internal class GsonConverterFactory2(
    private val gson: Gson
) : Converter.Factory() {
    override fun requestBodyConverter(type: Type): Converter<*, String> {
        return GsonRequestBodyConverter(
            gson,
            gson.getAdapter(
                TypeToken.get(type)
            )
        )
    }

    override fun responseBodyConverter(type: Type): Converter<InputStream, *> {
        val adapter: TypeAdapter<*> =
            gson.getAdapter(
                TypeToken.get(type)
            )
        return GsonResponseBodyConverter(gson, adapter)
    }

    /**
     * The Class overload asks for the adapter by class directly, while the Type overload wraps the
     * type in a TypeToken first.
     */
    override fun responseBodyConverter(clazz: Class<*>): Converter<InputStream, *> {
        val adapter: TypeAdapter<*> =
            gson.getAdapter(
                clazz
            )
        return GsonResponseBodyConverter(gson, adapter)
    }
}
