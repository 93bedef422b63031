package crypto

import kotlinx.serialization.json.JsonBuilder

/**
 * Applied to a JsonBuilder. Sets a to the negation of strictMode and always sets c to true.
 */
internal class JsonConfigBlock(val strictMode: Boolean) : (JsonBuilder) -> Unit {
    override fun invoke(json: JsonBuilder) {
        with(json) {
            c = true
            a = !strictMode
        }
    }
}
