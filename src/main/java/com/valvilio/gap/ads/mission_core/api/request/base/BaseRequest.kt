/*
 * Base for every request in this package. On construction it installs a converter backed by a
 * default Gson instance, and it sets a 30-second timeout that subclasses may override.
 */
package com.valvilio.gap.ads.mission_core.api.request.base

import com.valvilio.gap.ads.client.api.convert.Converter
import com.valvilio.gap.ads.client.api.service.ConvertibleApiRequest
import com.google.gson.GsonBuilder
import com.valvilio.gap.ads.mission_core.conveter.GsonConverterFactory

import java.util.concurrent.TimeUnit

abstract class BaseRequest<T, N> : ConvertibleApiRequest<T, N>() {

    private fun converterFactory(): Converter.Factory {
        val serializer = GsonBuilder().create()
        return GsonConverterFactory(serializer)
    }

    override fun setTimeout() = 30 to TimeUnit.SECONDS

    /**
     * This runs during construction, so every subclass instance has the converter before it can be
     * sent.
     */
    init {
        setConverter(converterFactory())
    }
}
