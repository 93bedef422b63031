/*
 * Gson serializer that turns an org.json JSONObject into a Gson tree by reparsing its JSON text; a
 * null source parses as JsonNull.
 */
package analytics

import com.google.gson.JsonElement
import com.google.gson.JsonParser
import com.google.gson.JsonSerializationContext
import com.google.gson.JsonSerializer
import org.json.JSONObject
import java.lang.reflect.Type

internal class JsonElementDeserializer : JsonSerializer<JSONObject> {
    override fun serialize(src: JSONObject?, type: Type?, context: JsonSerializationContext?): JsonElement {
        return JsonParser.parseString(src.toString())
    }
}
