package com.valvilio.gap.ads.mission_core.conveter

import e.d.c.a0
import e.d.c.f0.a
import e.d.c.f0.b
import e.d.c.j_2

import java.io.BufferedReader
import java.io.IOException
import java.io.InputStream
import java.io.InputStreamReader
import java.io.StringReader

class Converter {
    companion object {

        /**
         * InputStreamReader uses the platform default charset, and the stream is never closed
         * here.
         */
        fun <T> convert(target: InputStream, adapter: a0<T>): T {
            return adapter.a(a(BufferedReader(InputStreamReader(target))))
        }

        fun <T> convert(gson: j_2, json: InputStream, type: Class<T>): T {
            return convert(json, gson.g(type))
        }

        /**
         * Unlike the InputStream overload, this one rejects trailing content after the first value
         * by throwing IOException.
         */
        fun <T> convert(gson: j_2, json: String, adapter: a0<T>): T {
            val jsonReader = gson.i(StringReader(json))
            val `object` = adapter.a(jsonReader)
            if (jsonReader.M() != b.END_DOCUMENT) {
                throw IOException("JSON document was not fully consumed.")
            }
            return `object`
        }

        fun <T> convert(gson: j_2, json: String, type: Class<T>): T {
            return convert(gson, json, gson.g(type))
        }

        /**
         * Constructs a new j_2 on every call; pass one in to reuse it.
         */
        fun <T> convert(json: InputStream, type: Class<T>): T {
            return convert(j_2(), json, type)
        }

        fun <T> convert(json: String, type: Class<T>): T {
            return convert(j_2(), json, type)
        }
    }
}
