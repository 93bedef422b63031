/*
 * Decodes a response body InputStream into T with the supplied TypeAdapter, via Converter.convert.
 * A null stream returns null instead of throwing.
 */
package com.valvilio.gap.ads.mission_core.conveter

import com.google.gson.Gson
import com.google.gson.TypeAdapter
import com.valvilio.gap.ads.client.api.convert.Converter

import java.io.InputStream

class GsonResponseBodyConverter<T>(private val mGson: Gson, private val mAdapter: TypeAdapter<T>) : Converter<InputStream, T> {

    override fun convert(value: InputStream?): T? {
        val before = value ?: return null
        return com.valvilio.gap.ads.mission_core.conveter.Converter.convert<T>(before, mAdapter)
    }

}
