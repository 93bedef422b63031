package one.auth

import kotlinx.serialization.json.JsonBuilder

/**
 * Json Encoding config
 */
internal val JsonDefaultsConfig: JsonBuilder.() -> Unit = {
    encodeDefaults = false
}
