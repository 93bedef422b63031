package com.valvilio.gap.ads.mission_core.conveter

import com.valvilio.android.ads.core.api.convert.Converter
import e.d.c.e0.a
import e.d.c.j_2

import java.io.InputStream
import java.lang.reflect.Type

/**
 * A [Converter.Factory] which uses Gson for
 * serialization to and from JavaScript Object Notation (JSON).
 *
 */
class GsonConverterFactory(private val mGson: j_2): Converter.Factory() {

    /**
     * Type and Class overloads both share this factory's mGson with the converter they return.
     */
    override fun requestBodyConverter(type: Type): Converter<*, String> {
        return GsonRequestBodyConverter(mGson, mGson.f(a<Any>(type)))
    }

    override fun responseBodyConverter(type: Type): Converter<InputStream, *> {
        return GsonResponseBodyConverter(mGson, mGson.f(a<Any>(type)))
    }

    override fun responseBodyConverter(clazz: Class<*>): Converter<InputStream, *> {
        val adapter = mGson.g(clazz)
        return com.valvilio.gap.ads.mission_core.conveter.GsonResponseBodyConverter(mGson, adapter)
    }
}
