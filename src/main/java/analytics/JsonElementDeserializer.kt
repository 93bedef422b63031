package analytics

import org.json.JSONObject
import java.lang.reflect.Type

internal class JsonElementDeserializer : j8.t_2<JSONObject> {
    override fun a(src: JSONObject?, type: Type?, context: j8.s_2?): j8.n_2 {
        // Uses the string form of the object. A null src becomes the text "null".
        return j8.q_2.b(src.toString())
    }
}
