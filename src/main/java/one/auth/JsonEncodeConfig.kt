package one.auth

import kotlinx.serialization.json.JsonBuilder

/**
 * Json Encoding config
 */
val JsonEncodeConfig: JsonBuilder.() -> Unit = {
    encodeDefaults = false
    allowStructuredMapKeys = true
}
