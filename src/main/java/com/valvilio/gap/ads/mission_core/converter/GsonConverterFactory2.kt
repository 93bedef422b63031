package com.valvilio.gap.ads.mission_core.converter

import com.valvilio.gap.ads.client.api.convert.Converter

import app.cytevan.support.ServiceCallAdapter

import json.JsonConverter
import json.TypeAdapter

import reflect.TypeReference

import http.HttpClientFactory

import java.io.InputStream
import java.lang.reflect.Type

/**
 * Request and response converters are built from the same JsonConverter instance, so both
 * directions share its configuration.
 */
internal class GsonConverterFactory2(
    private val gson: JsonConverter
) : Converter.Factory() {
    override fun requestBodyConverter(type: Type): Converter<*, String> {
        return HttpClientFactory(
            gson,
            gson.getAdapter(
                TypeReference<Any>(type)
            )
        )
    }

    override fun responseBodyConverter(type: Type): Converter<InputStream, *> {
        val adapter: TypeAdapter<*> =
            gson.getAdapter(
                TypeReference<Any>(type)
            )
        return ServiceCallAdapter(gson, adapter)
    }

    /**
     * The Class overload asks for the adapter by class directly, while the Type overload wraps the
     * type in a TypeReference first.
     */
    override fun responseBodyConverter(clazz: Class<*>): Converter<InputStream, *> {
        val adapter: TypeAdapter<*> =
            gson.getAdapter(
                clazz
            )
        return ServiceCallAdapter(gson, adapter)
    }
}
