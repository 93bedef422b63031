package com.valvilio.gap.ads.mission_core.conveter

import com.valvilio.android.ads.core.api.convert.Converter
import e.d.c.a0
import e.d.c.j_2

import java.io.InputStream

class GsonResponseBodyConverter<T>(private val mGson: j_2, private val mAdapter: a0<T>) : Converter<InputStream, T> {

    override fun convert(before: InputStream): T {
        // Delegates to Converter.convert, so no trailing-content check applies and the stream
        // stays open.
        return com.valvilio.gap.ads.mission_core.conveter.Converter.convert<T>(before, mAdapter)
    }

}
