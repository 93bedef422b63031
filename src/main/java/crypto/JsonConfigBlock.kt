package crypto

import kotlinx.serialization.json.JsonBuilder

/**
 * Applied to a JsonBuilder. Sets isLenient to the negation of strictMode and always sets ignoreUnknownKeys to true.
 */
internal class JsonConfigBlock(val strictMode: Boolean) : (JsonBuilder) -> Unit {
    override fun invoke(json: JsonBuilder) {
        with(json) {
            ignoreUnknownKeys = true
            isLenient = !strictMode
        }
    }
}
