/*
 * Lets Gson serialize an org.json JSONObject by reparsing its JSON text; a null source becomes the
 * text null, giving JsonNull.
 */
package rat.telemetry

import com.google.gson.JsonElement
import com.google.gson.JsonParser
import com.google.gson.JsonSerializationContext
import com.google.gson.JsonSerializer
import java.lang.reflect.Type
import org.json.JSONObject

class JsonObjectDeserializer : JsonSerializer<JSONObject> {
    override fun serialize(
        src: JSONObject?,
        typeOfJson: Type?,
        context: JsonSerializationContext?
    ): JsonElement = JsonParser.parseString(src.toString())
}
