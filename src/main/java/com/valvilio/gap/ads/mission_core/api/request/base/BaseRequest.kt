package com.valvilio.gap.ads.mission_core.api.request.base

import com.valvilio.gap.ads.client.api.convert.Converter
import com.valvilio.gap.ads.client.api.service.ConvertibleApiRequest
import com.valvilio.gap.ads.mission_core.converter.GsonConverterFactory2

import json.JsonSerializerBuilder

import java.util.concurrent.TimeUnit

internal abstract class BaseRequest<T, N> : ConvertibleApiRequest<T, N>() {

    private fun converterFactory(): Converter.Factory {
        val serializer = JsonSerializerBuilder().build()
        return GsonConverterFactory2(serializer)
    }

    override fun setTimeout() = 30 to TimeUnit.SECONDS

    init {
        setConverter(converterFactory())
    }
}
