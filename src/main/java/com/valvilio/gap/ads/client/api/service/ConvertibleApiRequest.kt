package com.valvilio.gap.ads.client.api.service

import com.valvilio.gap.ads.client.api.Convertible
import com.valvilio.gap.ads.client.api.convert.Converter
import com.valvilio.gap.ads.client.util.getTypes
import java.io.InputStream
import java.lang.reflect.Type

abstract class ConvertibleApiRequest<REQ, RES> : HttpApiRequest<RES>(), Convertible {

    var converterFactory: Converter.Factory? = null
    var apiClass: Class<*>? = null

    /**
     * Both klass and setConverter must run before setBody or onSuccess, or these yield only empty
     * or null results.
     */
    override fun klass(klass: Class<*>) {
        this.apiClass = klass
    }

    /**
     * If true, use the converter to convert the request body to String.
     * Otherwise, the body here must be String already and you have to make the conversion on your own.
     * */
    open fun isUseRequestConverter(): Boolean{
        return true
    }

    abstract fun body(): REQ?

    @Suppress("UNCHECKED_CAST")
    override fun setBody(): String {
        val requestBody = body()
        return when {
            // A null body is sent as an empty string rather than null, as are a missing factory,
            // too few types or no converter below.
            requestBody == null -> ""
            isUseRequestConverter() -> {
                if (converterFactory == null) {
                    return ""
                }
                // use converter to convert body class to request body
                val types = apiClass?.getTypes() ?: emptyArray<Type>()
                if(types.size < 2 ){
                    return ""
                }
                // Index 0 of the api class types is the request body type and index 1, read in
                // onSuccess, is the response type, so fewer than two entries means no conversion.
                val requestBodyClass = types[0]

                val converter = converterFactory?.requestBodyConverter(requestBodyClass) ?: return ""
                (converter as Converter<Any, String>).convert(requestBody) ?: ""
            }
            else -> {
                // just use body string directly without converter
                requestBody as? String ?: ""
            }
        }
    }

    /**
     * Returns null instead of failing when the stream, the factory or the response type is
     * missing.
     */
    override fun onSuccess(stream: InputStream): RES? {
        if(stream == null){
            return null
        }
        val factory = converterFactory ?: return null
        val types = apiClass?.getTypes() ?: emptyArray<Type>()
        if(types.size < 2){
            return null
        }
        val responseClass = types[1]

        @Suppress("UNCHECKED_CAST")
        return factory.responseBodyConverter(responseClass)?.convert(stream) as RES?
    }

    override fun setConverter(conv: Converter.Factory) {
        converterFactory = conv
    }
}
