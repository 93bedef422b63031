package com.valvilio.android.ads.core.api.convert

import java.io.InputStream
import java.lang.reflect.Type

/**
 * Converts response and request body.
 */
interface Converter<I, O> {

    /**
     * Converts the given [before] to [O] object.
     */
    fun convert(before: I): O

    /**
     * Abstract parent class to create converter factory.
     */
    abstract class Factory {

        /**
         * Returns a [Converter] for converting an object of the given type to request body.
         */
        open fun requestBodyConverter(type: Type): Converter<*, String>? {
            // Null means this factory has no request converter for the type. Subclasses override
            // only the directions they support.
            return null
        }

        /**
         * Returns a [Converter] for converting response body to an object of the given type.
         */
        open fun responseBodyConverter(type: Type): Converter<InputStream, *>? {
            // Null means no converter for the type, and callers then treat the converted value as
            // absent.
            return null
        }

        /**
         * Returns a [Converter] for converting response body to an object of the given class.
         */
        open fun responseBodyConverter(clazz: Class<*>): Converter<InputStream, *>? {
            return null
        }
    }
}
