package com.valvilio.android.ads.core.api.service

import com.valvilio.gap.ads.client.api.Convertible
import com.valvilio.android.ads.core.api.convert.Converter
import com.valvilio.gap.ads.client.util.getTypes
import org.json.JSONException
import java.io.InputStream
import java.lang.reflect.Type

/**
 * Request model object which can be converted with [Converter.Factory].
 */
abstract class ConvertibleApiRequest<REQ: Any, RES: Any> : HttpApiRequest<RES>(), Convertible<RES> {

    /**
     * The API call class.
     */
    private var apiClass: Class<*>? = null

    /**
     * The converter factory object.
     */
    private var converterFactory: Converter.Factory? = null

    /**
     * Class which will be passed to converter.
     */
    @Throws(JSONException::class)
    abstract fun body(): REQ

    /**
     * Returns [Converter.Factory] object which is set to this request.
     */
    val converter: Converter.Factory? get() {
        return converterFactory
    }

    /**
     * Returns true if request payload should be converted before the request is being sent.
     */
    open fun isUseRequestConverter(): Boolean {
        return true
    }


    /**
     * The generic type arguments of this class give the request type at index 0 and the response
     * type at index 1.
     */
    override fun klass(klass: Class<*>) {
        apiClass = klass
    }

    override fun onSuccess(content: InputStream?) : RES? {
        // Skip conversion on the response if content is null.
        if (content == null) {
            return null
        }
        // Convert response object if required.
        converterFactory?.let converter@ {
            // At least two type arguments are required. With fewer, or if klass was never called,
            // the result is null.
            val types: Array<Type> = apiClass?.getTypes() ?: arrayOf()
            if (types.size < 2) {
                return null
            }
            // Do convert the response if converter is available for the response object class.
            val converted = it.responseBodyConverter(types[1])?.convert(content)
            @Suppress("UNCHECKED_CAST")
            (converted as? RES)?.let { result ->
                return result
            }
        }
        // Also reached when no converter factory is set.
        return null
    }

    @Throws(JSONException::class)
    override fun setBody(): String {
        val body = body()
        // A null body() is sent as an empty string.
        if (body == null) {
            return ""
        }
        // With request conversion off, only a String body passes through unchanged. Any other type
        // is sent as "".
        return if (isUseRequestConverter()) {
            return convertRequestBody(body)
        } else {
            body as? String ?: ""
        }
    }

    /**
     * Returns this for chaining.
     */
    override fun setConverter(conv: Converter.Factory): ConvertibleApiRequest<REQ, RES> {
        this.converterFactory = conv
        return this
    }

    /**
     * Sets [Converter.Factory] instance to this request.
     */
    fun setConverterFactory(factory: Converter.Factory?) {
        this.converterFactory = factory
    }

    /**
     * Converts the given [body] object to [String] object.
     */
    private fun convertRequestBody(body: REQ): String {
        // If no converter factory is available, return empty string.
        converterFactory ?: return ""
        // Get argument types from API class.
        val types: Array<Type> = apiClass?.getTypes() ?: arrayOf()
        // Do not convert the payload if type is not set.
        if (types.size < 2) {
            return ""
        }
        // Do convert the payload if converter is available for the API class.
        converterFactory?.let {
            @Suppress("UNCHECKED_CAST")
            (it.requestBodyConverter(types[0]) as Converter<REQ, String>?)?.let { requestConverter ->
                val payload = requestConverter.convert(body)
                // The hook sees the exact payload before it is returned. It gets null when no
                // converter was found.
                viewSendData(payload)
                return payload
            }
        }
        viewSendData(null)
        return ""
    }

    /**
     * Subclasses may override this to observe the outgoing payload. Null means nothing was
     * converted.
     */
    open fun viewSendData(body: String?) {
        // Do nothing.
    }
}
