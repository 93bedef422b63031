/*
 * Parses a response stream into the target type with the Gson adapter given at construction.
 */
package com.valvilio.android.ads.runa.common.gson

import com.valvilio.android.ads.core.api.convert.Converter

import com.google.gson.Gson
import com.google.gson.TypeAdapter

import java.io.InputStream

/**
 * Json response body converter
 */
internal class GsonResponseBodyConverter<T>(
    private val mGson: Gson,
    private val mAdapter: TypeAdapter<T>
) : Converter<InputStream, T> {

    /**
     * The cast lets a null result from the adapter pass through unchanged.
     */
    @Suppress("UNCHECKED_CAST")
    override fun convert(before: InputStream): T {
        return ConverterUtil.convert(before, mAdapter) as T
    }
}
